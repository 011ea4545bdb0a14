/*
 * Walks the user through attaching a phone number to the account in two steps. Typing enables the
 * send button only for numbers that pass RegTool.isMobileSimple, and sending stores the trimmed
 * number in mobile and asks the presenter for a code. sendSuccess swaps the phone panel for the
 * code panel and starts a one-minute resend countdown. A completed PhoneCode entry submits that
 * stored number with the code. bindSuccess caches the returned login data in SpTool and closes the
 * screen, while both back paths ask for confirmation first.
 */
package com.vellelin.hqc.module.personal.ui

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.personal.contract.BindMobileContract
import com.vellelin.hqc.module.personal.presenter.BindMobilePresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.PhoneCode

import java.util.Date

import talex.zsw.basecore.interfaces.OnSimpleListener
import talex.zsw.basecore.util.ColorTool
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.Tool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.edittext.ClearEditText
import talex.zsw.basecore.view.other.RxToast

class BindMobileActivity : BaseMVPActivity<BindMobileContract.Presenter>(), BindMobileContract.View {
    /**
     * Number captured by the send click; resend and the bind request reuse it, since the phone
     * field is hidden once the code panel appears. It stays empty until send is pressed.
     */
    var mobile = ""

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_bindmobile)
        mPresenter = BindMobilePresenter(this)
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices keep the
        // normal status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun initData() {
        val clearEditText = findViewById<ClearEditText>(R.id.mEtTel)
        // Re-checked on every edit, so the send button is disabled again as soon as the text stops
        // matching, for example after a digit is deleted.
        clearEditText.setAfterChangedListener { text ->
            findViewById<TextView>(R.id.mTvSend).isEnabled = RegTool.isMobileSimple(text)
        }
        val mPhoneCode = findViewById<PhoneCode>(R.id.mPhoneCode)
        mPhoneCode.setOnInputListener(object : PhoneCode.OnInputListener {
            // Fires once PhoneCode reports a completed entry; the code goes straight to bindMobile
            // with no separate confirm button.
            override fun onSucess(code: String) {
                LogTool.nd("onSucess")
                bindMobile(code)
            }

            override fun onInput() {
                LogTool.nd("onInput")
            }
        })
    }

    override fun onBackPressed() {
        exit()
    }

    //<editor-fold desc="OnClick">
    @Optional
    @OnClick(R.id.mTvSend, R.id.mTvCode, R.id.mIvBack)
    fun onViewClicked(view: View) {
        // Ignores the click when isFastClick reports a rapid repeat, which keeps a double tap from
        // sending two code requests.
        if (isFastClick()) return
        when (view.id) {
        //<editor-fold desc="获取验证码点击">
            R.id.mTvSend -> {
                val clearEditText = findViewById<ClearEditText>(R.id.mEtTel)
                mobile = clearEditText.text.toString().trim()
                val baseModel = BaseModel()
                baseModel.mobile = mobile
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/toSendCode.do", baseModel).setErrorTitle("发送验证码失败"))
            }
        //</editor-fold>
        //<editor-fold desc="重发验证码点击">
            R.id.mTvCode -> {
                // Reuses mobile from the first send instead of reading mEtTel, whose panel
                // sendSuccess has hidden.
                val baseModel = BaseModel()
                baseModel.mobile = mobile
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/toSendCode.do", baseModel).setErrorTitle("发送验证码失败"))
            }
        //</editor-fold>
            R.id.mIvBack -> {
                exit()
            }
        }
    }
    //</editor-fold>

    private fun exit() {
        // Only the confirm button finishes the activity; cancel passes null and leaves the user on
        // the screen.
        showDialog(SweetAlertDialog.WARNING_TYPE, "是否放弃绑定？", "", "确定", "取消", SweetAlertDialog.OnSweetClickListener { finish() }, null)
    }

    //<editor-fold desc="发送验证码成功">
    override fun sendSuccess() {
        findViewById<LinearLayout>(R.id.mLLTel).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mLLCode).visibility = View.VISIBLE
        // Resend stays unclickable and greyed until the countdown's finish callback restores it.
        findViewById<TextView>(R.id.mTvCode).isClickable = false
        findViewById<TextView>(R.id.mTvCode).setTextColor(ColorTool.getColorById(R.color.text_black3))
        // 60000 ms in total with a tick every 1000 ms gives 60 updates of mTvCode, after which it
        // shows the resend text.
        Tool.countDown(
                findViewById<TextView>(R.id.mTvCode),
                60000,
                1000,
                DataTool.getString(R.string.login_count_down),
                DataTool.getString(R.string.login_resend),
                object : OnSimpleListener {
                    override fun doSomething() {
                        findViewById<TextView>(R.id.mTvCode).isClickable = true
                        findViewById<TextView>(R.id.mTvCode).setTextColor(ColorTool.getColorById(R.color.text_orange))
                    }

                })
        findViewById<PhoneCode>(R.id.mPhoneCode).showSoftInput()
        findViewById<TextView>(R.id.mTvPhone).text = resources.getString(R.string.login_code_send).format(mobile)
    }
    //</editor-fold>

    override fun onDestroy() {
        // Stops the countdown before teardown so its ticks do not keep updating a view of a
        // destroyed activity.
        Tool.cancelCountDown()
        super.onDestroy()
    }

    //<editor-fold desc="绑定手机">
    private fun bindMobile(code: String) {
        val baseModel = BaseModel(true)
        baseModel.mobile = mobile
        baseModel.code = code
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/appToBindMobile.do", baseModel).setErrorTitle("绑定手机失败"))
    }
    //</editor-fold>

    //<editor-fold desc="绑定成功">
    override fun bindSuccess(data: LoginVo) {
        RxToast.success("绑定成功")
        // Filled in before saveObject below, so the stored OBJ_LOGIN copy carries the formatted
        // birth date.
        data.birthStringDay = Util.getTimeStr(data.birthDay)
        SpTool.saveString("STR_TOKEN", data.appToken)
        // Records when the token was saved, in epoch milliseconds.
        SpTool.saveLong("LONG_TOKEN", Date().time)
        SpTool.saveString("STR_MOBILE", data.mobile)
        SpTool.saveString("STR_USER_PHOTO", data.headImg)
        SpTool.saveString("STR_USER_NAME", data.userName)
        SpTool.saveObject("OBJ_LOGIN", data)
        finish()
    }
    //</editor-fold>
}
