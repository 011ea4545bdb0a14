/*
 * Publishes a post with a title, text and up to eight pictures. Picked image URIs are kept in
 * mSelected and mirrored in listData, which feeds the four-column grid and ends with an empty
 * UriData add tile while fewer than eight are chosen. On submit, the pictures are uploaded one at
 * a time through OssManager. Each result posts message 0 to WeakHandler, which advances uploadPos
 * and calls uploadImg again, so the chain runs in index order on the handler's thread. Once the
 * index passes sumPic, the collected URLs are sent through the presenter, and uploadSuccess closes
 * the screen.
 */
package com.vellelin.hqc.module.community.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.UriData
import com.vellelin.hqc.module.community.adapter.CommunityAddAdapter
import com.vellelin.hqc.module.community.contract.CommunityCreateContract
import com.vellelin.hqc.module.community.presenter.CommunityCreatePresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.oss.OssManager

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.valuesfeng.picker.Picker
import io.valuesfeng.picker.engine.GlideEngine
import io.valuesfeng.picker.utils.PicturePickerUtils

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_community_create.*

import talex.zsw.basecore.interfaces.OnSimpleListener
import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.PermissionHelper
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.recyleview.DividerGridItemDecoration

/**
 * @describe 发布游记
 */
class CommunityCreateActivity : BaseMVPActivity<CommunityCreateContract.Presenter>(), CommunityCreateContract.View {
    override fun initView() {
        setContentView(R.layout.activity_community_create)
        mPresenter = CommunityCreatePresenter(this)
    }

    override fun initArgs(intent: Intent) {
    }

    /**
     * Index into listData of the picture being uploaded; it is reset to 0 at the start of each
     * pass and advanced only by WeakHandler.
     */
    private var uploadPos: Int = 0
    private var weakHandler: WeakHandler? = null
    override fun initData() {
        initRecyclerView()
        // The empty UriData is the add tile; with nothing picked it is the grid's only item.
        listData.add(UriData())
        adapter.replaceData(listData) //必须都需要添加元素
        OssManager.getInstance()
        // Handler() binds to the looper of the thread that constructs it, so upload results are
        // handled on the thread running initData.
        weakHandler = WeakHandler(this)
    }

    @OnClick(R.id.mIvBack, R.id.mTvNext)
    @Optional
    fun onViewClicked(view: View) {
        if (!isFastClick()) {
            when (view.id) {
                R.id.mIvBack -> {
                    finish()
                }
                R.id.mTvNext -> {
                    title = mEtTitle.text.toString().trim()
                    content = mEtContent.text.toString().trim()
                    // Each tap uploads the current selection afresh, so URLs from an earlier pass
                    // (for images since removed or re-picked) are not posted.
                    imgList.clear()
                    listData.forEach { it.isUploaded = false }
                    if (RegTool.isEmpty(title)) {
                        RxToast.error("请输入标题")
                    } else if (mSelected.isEmpty()) { //如果没有图片直接上传
                        upload()
                    } else {
                        // sumPic counts only real pictures; the add tile always sits after them,
                        // so listData indices 0 to sumPic-1 line up with mSelected.
                        sumPic = mSelected.size
                        uploadPos = 0
                        uploadImg()
                    }
                }
            }
        }
    }

    private fun upload() {
        val dto = HttpDto(
                "https://api.travel-app.example/travel/app/posting/doAddUserPosting.do", BaseModel(true).apply {
            this.title = this@CommunityCreateActivity.title
            this.content = this@CommunityCreateActivity.content
            // The JSON array is stripped of brackets and quotes, so ["a","b"] is sent as a,b.
            this.imgList = JsonTool.getJsonString(this@CommunityCreateActivity.imgList).replace("[", "").replace("]", "").replace("\"", "")
        }).setErrorTitle("发布失败")
        mPresenter.getData(dto)
    }

    override fun uploadSuccess() {
        RxToast.success("发布成功！请耐心等待审核通过")
        finish()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // A tap on any tile, picture or add tile, checks the camera and storage permission groups
        // and then reopens the picker.
        adapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    PermissionHelper.check(object : OnSimpleListener {
                        override fun doSomething() {
                            choosePic()
                        }
                    }, "android.permission-group.CAMERA", "android.permission-group.STORAGE")

                }
        // Removes the same position from listData and mSelected, which relies on picture tiles
        // preceding the add tile. If the grid was full (eight pictures, no add tile), the new last
        // item still holds a URI, so an add tile is appended again; removing one of eight leaves
        // seven plus the tile.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (!isFastClick()) { //防抖动,防止下标在未更新时多次触发
                listData.removeAt(position)
                if (listData.last().uri != null) {
                    listData.add(UriData())
                }
                mSelected.removeAt(position)
                adapter.replaceData(listData)
            }
        }
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN) //动画效果
        mRecyclerView.addItemDecoration(DividerGridItemDecoration(0)) //的间隔距离
        // With at most eight pictures or seven plus the add tile, the grid never exceeds two rows.
        mRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mRecyclerView.adapter = adapter
    }


    private val adapter = CommunityAddAdapter()

    var title: String = ""
    var content: String = ""
    /**
     * Remote URLs gathered during a submit pass, in the order uploads complete, so pictures sent
     * on a retry end up after the others.
     */
    var imgList = ArrayList<String>()
    val REQUEST_CODE_CHOOSE = 10000
    private var mSelected = ArrayList<Uri>() //上一次选择的图片（回显）

    private var listData = arrayListOf<UriData>()
    /**
     * Cap passed to the picker; the add tile is shown only below this count.
     */
    private val IMG_COUNT = 8

    /**
     * 调起选择图片（相册）
     */
    private fun choosePic() {
        Picker.from(this@CommunityCreateActivity).count(IMG_COUNT)   //最大张数
                .enableCamera(true)
                .resume(mSelected) //重新选择（回显）
                .setEngine(GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // listData is rebuilt rather than appended to, so the grid shows exactly the picker's
            // result.
            listData = arrayListOf()
            if (data != null) {
                // There are the selected item data.
                mSelected = PicturePickerUtils.obtainResult(data) as ArrayList<Uri>
                mSelected.forEach {
                    LogTool.ni(it.path)
                    listData.add(UriData(it))
                }
                if (mSelected.size < IMG_COUNT) {  //只有在图片没选满的时候才将添加的图片按钮显示出来
                    listData.add(UriData())
                }
            } else {
                // User give up choose,forget selected list?
                listData.add(UriData())
            }
            adapter.replaceData(listData)
        }
    }


    /**
     * The weak reference lets the activity be collected while messages are still queued; a message
     * that arrives after that is ignored.
     */
    private class WeakHandler(activity: CommunityCreateActivity) : Handler() {
        private val weakReference: WeakReference<CommunityCreateActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = weakReference.get()
            if (activity != null && msg.what == 0) {
                // uploadPos moves only here, after a result arrives, so the upload callbacks still
                // see the index of the picture they belong to.
                activity.uploadPos++
                activity.uploadImg()
            }
        }
    }

    /**
     * Example: with three pictures where the second fails, imgList.size is 2, so the dialog
     * reports 2/3. Retry restarts at 0, passes over pictures 0 and 2 through isUploaded, and
     * re-sends only picture 1. Submitting instead posts just the two successful URLs.
     */
    private fun uploadImg() {
        if (uploadPos >= sumPic) {   //所有图片都已处理
            if (imgList.size == sumPic) {
                upload()
            } else {
                showDialog(SweetAlertDialog.WARNING_TYPE, "部分图片上传失败,是否重试失败图片？", "成功：${imgList.size}/$sumPic", "重试失败", "立即提交", object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        uploadPos = 0
                        uploadImg()
                    }
                }, object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        upload()
                    }
                })
            }
        } else {
            val data = listData[uploadPos]
            if (data.isUploaded) {   //如果已经上传过
                // Skipped items still go through the handler instead of calling uploadImg
                // directly, so the index is advanced in one place.
                weakHandler?.sendEmptyMessage(0)
            } else {
                uploadNext(listData[uploadPos])
            }

        }
    }

    /**
     * Set to the picture count in onViewClicked before the first uploadImg call.
     */
    private var sumPic = -1
    private var imgErrorList = arrayListOf<Int>()
    /**
     * 正在上传
     */
    @SuppressLint("CheckResult")
    private fun uploadNext(data: UriData) {
        // uploadPos + 1 turns the zero-based index into a count, so the first of three shows 1/3.
        showDialog(SweetAlertDialog.PROGRESS_TYPE, "正在提交第${uploadPos + 1}/${sumPic}张图片,", "")
        Observable.just(data)
                .subscribeOn(Schedulers.io()).map { BitmapTool.getBitmap(it.uri, this) }
                .subscribe({ bitmap ->
                    OssManager.getInstance().upload(1, bitmap, object : OssManager.OnUploadListener {
                        override fun onProgress(position: Int, currentSize: Long, totalSize: Long) {
                            LogTool.ni("position = $position" + "  进度 = $currentSize /$totalSize")
                        }

                        override fun onSuccess(position: Int, imageUrl: String?) {
                            LogTool.ni("第${position}个成功 imageUrl = $imageUrl")
                            imgList.add(imageUrl.toString())
                            // Setting the flag together with the imgList add keeps the count check
                            // in uploadImg consistent and lets a retry pass skip this picture.
                            listData[uploadPos].isUploaded = true
                            weakHandler?.sendEmptyMessage(0)
                        }

                        override fun onFailure(position: Int) {
                            LogTool.ni("失败的position = $position")
                            imgErrorList.add(uploadPos)
                            // isUploaded stays false, so a retry pass re-sends this picture; the
                            // chain still moves on to the next index.
                            weakHandler?.sendEmptyMessage(0)
                        }
                    })
                }, {
                    // An image that cannot be decoded counts as a failed upload.
                    imgErrorList.add(uploadPos)
                    weakHandler?.sendEmptyMessage(0)
                })
    }

    override fun onDestroy() {
        // Removes queued advance messages so no further upload step starts after the screen is
        // destroyed.
        weakHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
