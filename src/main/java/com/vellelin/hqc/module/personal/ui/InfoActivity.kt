/*
 * Shows the signed-in user's profile (avatar, nickname, birthday, sex), lets the user edit it and
 * saves the changes. The starting values come from the LoginVo stored under "OBJ_LOGIN". Each edit
 * path (nickname dialog, date picker, sex spinner, image crop result) updates a field and then
 * calls setChange, which puts a save button on the title bar. Saving runs through upload. When a
 * newly cropped avatar has no remote URL yet, uploadImg sends the image first and then calls
 * upload again to post the profile through the presenter. uploadSuccess writes the saved values
 * back into local storage and closes the screen.
 */
package com.vellelin.hqc.module.personal.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.AdapterView

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.personal.contract.InfoContract
import com.vellelin.hqc.module.personal.presenter.InfoPresenter
import com.vellelin.hqc.mvp.HttpDto

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_info.*

import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.interfaces.OnSimpleListener
import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.ColorTool
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.PermissionHelper
import talex.zsw.basecore.util.PhotoTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.util.glide.GlideApp
import talex.zsw.basecore.view.dialog.rxdialog.RxDialogChooseImage
import talex.zsw.basecore.view.dialog.rxdialog.RxDialogEditSureCancel
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.slidedatetimepicker.SlideDateTimeListener
import talex.zsw.basecore.view.other.slidedatetimepicker.SlideDateTimePicker

import com.vellelin.hqc.oss.OssManager

import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class InfoActivity : BaseMVPActivity<InfoContract.Presenter>(), InfoContract.View {

    private var isChange = false
    private var rxChooseImg: RxDialogChooseImage? = null
    var rxEditDialog: RxDialogEditSureCancel? = null  //修改昵称的弹窗
    var timePicker: SlideDateTimePicker? = null
    /**
     * Uri of the most recently cropped avatar. When this is non-null and headImg is empty, the
     * avatar still has to be uploaded before the profile can be posted.
     */
    private var userHead: Uri? = null
    /**
     * Spinner labels. Each label's index doubles as the sex code that gets stored and posted.
     */
    private val datas = ArrayList<String>()
    /**
     * Initial date shown by the birthday picker, which is the moment this activity was created.
     */
    var birthday = Date()
    private var nickname = ""
    private var birthDay = ""
    /**
     * Remote avatar URL. It is cleared when a new image is cropped, so that upload knows the image
     * must be sent first.
     */
    private var headImg = ""
    /**
     * Sex code: "1" and "2" match spinner indexes 1 and 2, and anything else shows as index 0.
     */
    private var sex = ""

    override fun initView() {
        setContentView(R.layout.activity_info)
        // The presenter is created only after the layout is set, and it receives this activity as
        // its view.
        mPresenter = InfoPresenter(this)
    }

    override fun initArgs(intent: Intent?) {

    }

    override fun initData() {
        mTitleBar.setTitle("个人资料")
        val loginVo = SpTool.getObject("OBJ_LOGIN", LoginVo::class.java)

        //加载本地个人资料
        headImg = DataTool.getNotNull(loginVo.headImg)
        //显示头像
        if (RegTool.isNotEmpty(headImg)) {
            GlideApp.with(mIvPhoto.context)
                    .load(headImg)
                    .centerCrop()
                    .into(mIvPhoto)
        }
        nickname = DataTool.getNotNull(loginVo.nickName)
        mTvName.text = nickname
        birthDay = DataTool.getNotNull(loginVo.birthStringDay)
        mTvBirthday.text = birthDay
        sex = DataTool.getNotNull(loginVo.sex)
        // Converts the stored code to a spinner index. For example, "2" selects "女", while an
        // empty or unknown value selects "请选择" at index 0.
        initSpinner(when (sex) {
            "1" -> 1
            "2" -> 2
            else -> 0
        })

        //预先申请权限
        PermissionHelper.check(null,
                Manifest.permission_group.CAMERA,
                Manifest.permission_group.STORAGE)

    }

    /**
     * The phone number is read in onResume rather than initData, so a number bound in
     * BindMobileActivity appears as soon as the user returns.
     */
    override fun onResume() {
        super.onResume()
        //显示手机号
        if (RegTool.isEmpty(SpTool.getString("STR_MOBILE"))) {
            mTvPhone.text = "立即绑定手机"
        } else {
            mTvPhone.text = SpTool.getString("STR_MOBILE")
        }

    }

    @OnClick(R.id.mLLBirthday, R.id.mLLName, R.id.mLLPhoto, R.id.mTvPhone, R.id.mTvPhotoTips)
    @Optional
    fun onViewClicked(view: View) {
        // Returns early when isFastClick reports a rapid repeat tap, so dialogs and screens are
        // not opened twice.
        if (isFastClick) {
            return
        }
        when (view.id) {

            R.id.mLLName -> {
                showRxEditDialog()
            }

            R.id.mTvPhone -> {
                // The phone row only does something while no mobile number is stored. Once a
                // number is bound, tapping it does nothing.
                if (RegTool.isEmpty(SpTool.getString("STR_MOBILE"))) {
                    start(BindMobileActivity::class.java)
                }
            }

            R.id.mLLBirthday -> {
                showDataTimePicker()
            }

            R.id.mLLPhoto -> {
                // The image chooser is shown only from the callback, after the camera and storage
                // permission check passes.
                PermissionHelper.check(object : OnSimpleListener {
                    override fun doSomething() {
                        showRxChooseImg()
                    }
                },
                        Manifest.permission_group.CAMERA,
                        Manifest.permission_group.STORAGE)
            }
            else -> {

            }
        }
    }

    override fun onBackPressed() {
        // The chooser is built as non-cancelable, so Back is handled here to close it before the
        // activity itself is left.
        if (rxChooseImg != null && rxChooseImg!!.isShowing()) {
            rxChooseImg?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    private fun showRxChooseImg() {
        // The chooser is created once and reused on later taps.
        if (rxChooseImg == null) {
            rxChooseImg = RxDialogChooseImage(this)
            rxChooseImg?.setCancelable(false)
            rxChooseImg?.setCanceledOnTouchOutside(false)
        }
        rxChooseImg?.showWithPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Camera (5001) and gallery (5002) results are passed to a square crop with a 250 by 250
        // output. The crop's own result then comes back here as 5003.
        when (requestCode) {
        //拍照完成回调
            5001 -> if (resultCode == Activity.RESULT_OK) {
                PhotoTool.cropImage(this, PhotoTool.imageUriFromCamera, 1, 1, 250, 250)
            }
        //访问相册完成回调
            5002 -> if (resultCode == Activity.RESULT_OK) {
                PhotoTool.cropImage(this, data?.data, 1, 1, 250, 250)
            }
        //裁剪完成回调
            5003 -> if (resultCode == Activity.RESULT_OK) {
                userHead = PhotoTool.cropImageUri
                // Clearing the URL marks the new avatar as not yet uploaded, which sends the next
                // save through uploadImg.
                headImg = ""
                mIvPhoto.setImageURI(PhotoTool.cropImageUri)
                setChange()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun initSpinner(pos: Int) {
        datas.add("请选择")
        datas.add("男")
        datas.add("女")
        mNiceSpinner.attachDataSource(datas)
        // The starting index is set before the listener is assigned, so restoring the stored value
        // here does not call setChange by itself.
        mNiceSpinner.selectedIndex = pos
        mNiceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The selected position becomes the sex code. Choosing "女" (index 2) stores "2",
                // and choosing "请选择" stores "0".
                sex = position.toString()
                setChange()
            }
        }
    }

    private fun showRxEditDialog() {
        // The dialog and its confirm listener are built once. After that, each tap just shows the
        // same dialog again.
        if (rxEditDialog == null) {
            rxEditDialog = RxDialogEditSureCancel(this)
            rxEditDialog?.setTitle("修改昵称")
            rxEditDialog?.setSureListener(View.OnClickListener {
                nickname = rxEditDialog?.getEditText()?.getText().toString()
                mTvName.text = nickname
                setChange()
                rxEditDialog?.dismiss()
            })
        }
        rxEditDialog?.show()
    }

    private fun showDataTimePicker() {
        if (timePicker == null) {
            // The picker is built once. Its maximum date is the creation time, so future birthdays
            // cannot be chosen, and only the date part is shown.
            timePicker = SlideDateTimePicker.Builder(getSupportFragmentManager())
                    .setListener(object : SlideDateTimeListener() {
                        override fun onDateTimeSet(date: Date) {
                            // Formats the date with TimeTool.STR_FOMATER_DATA, the string form
                            // that is sent and stored as birthStringDay.
                            birthDay = TimeTool.date2String(date, TimeTool.STR_FOMATER_DATA)
                            mTvBirthday.text = birthDay
                            setChange()
                        }
                    })
                    .setInitialDate(birthday)
                    .setMaxDate(Date())
                    .setThemeColor(ColorTool.getColorById(R.color.colorPrimary))
                    .setTitleColor(ColorTool.getColorById(R.color.white))
                    .setShowTime(false)
                    .setShowDay(true)
                    .build()
        }
        timePicker?.show()
    }

    /**
     * 数据修改过，允许上传个人信息
     */
    private fun setChange() {
        isChange = true
        // Every change registers the right-hand "保存" action again. Tapping it starts upload with
        // the current field values.
        mTitleBar.setRightTV("保存", object : View.OnClickListener {
            override fun onClick(view: View) {
                upload()
            }
        })
    }

    fun upload() {
        // Two-phase save. Right after a crop, userHead is set and headImg is "", so the image is
        // uploaded first. Its onSuccess fills headImg and calls upload again, and that second call
        // takes the else branch to post the profile.
        if (userHead != null && RegTool.isEmpty(headImg)) {
            uploadImg()
        } else {
            // Packs all four current fields, including an unchanged avatar URL, and hands them to
            // the presenter. A failed request is labelled "修改用户信息失败".
            val model = BaseModel(true)
            model.headImg = headImg
            model.nickName = nickname
            model.birthStringDay = birthDay
            model.sex = sex
            mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doOptMyInfomation.do", model)
                    .setErrorTitle("修改用户信息失败"))
        }
    }

    /**
     * 上传用户信息成功
     */
    override fun uploadSuccess() {
        // Closes the loading dialog that showDialog opened in uploadImg.
        disDialog()
        RxToast.success("修改成功")
        // Updates the stored LoginVo so the next initData shows the saved values. The photo and
        // name are also stored under their own keys.
        val vo = SpTool.getObject("OBJ_LOGIN", LoginVo::class.java)
        vo.headImg = headImg
        vo.nickName = nickname
        vo.birthStringDay = birthDay
        vo.sex = sex
        SpTool.saveString("STR_USER_PHOTO", headImg)
        SpTool.saveString("STR_USER_NAME", nickname)
        SpTool.saveObject("OBJ_LOGIN", vo)
        finish()
    }

    /**
     * 上传头像
     */
    @SuppressLint("CheckResult")
    private fun uploadImg() {
        showDialog()
        // Decoding the image runs on the io scheduler. Because there is no observeOn, accept and
        // the OssManager callbacks run off the main thread, which is why every UI change below is
        // wrapped in runOnUiThread.
        Observable.just(userHead!!)
                .subscribeOn(Schedulers.io())
                .map(object : Function<Uri, Bitmap> {
                    override fun apply(uri: Uri): Bitmap {
                        return BitmapTool.getBitmap(uri, this@InfoActivity)
                    }
                })
                .subscribe(object : Consumer<Bitmap> {
                    @Throws(Exception::class)
                    override fun accept(bitmap: Bitmap) {
                        OssManager.getInstance().upload(1, bitmap, object : OssManager.OnUploadListener {
                            override fun onProgress(position: Int, currentSize: Long, totalSize: Long) {
                                LogTool.ni("position = $position  进度 = $currentSize /$totalSize")
                            }

                            // The returned URL becomes headImg. Calling upload again now takes the
                            // profile-posting branch because headImg is no longer empty.
                            override fun onSuccess(position: Int, imageUrl: String?) {
                                runOnUiThread {
                                    headImg = imageUrl.toString()
                                    upload()
                                }
                            }

                            override fun onFailure(position: Int) {
                                LogTool.ni("失败的position = $position")
                                runOnUiThread {
                                    // The URL is cleared again while userHead stays set, so the
                                    // next tap on "保存" retries the image upload.
                                    headImg = ""
                                    showDialog(SweetAlertDialog.ERROR_TYPE, "上传头像失败", "请检查网络后重试")
                                }
                            }
                        })
                    }
                }, object : Consumer<Throwable> {
                    // The picked image could not be read, so there is nothing to upload.
                    override fun accept(e: Throwable) {
                        runOnUiThread { showDialog(SweetAlertDialog.ERROR_TYPE, "上传头像失败", "请重新选择头像") }
                    }
                })
    }

    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "EVENT_PAY_FAILED" -> finish()
        }
    }
}
