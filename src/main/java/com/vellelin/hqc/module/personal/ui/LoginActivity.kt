/*
 * Runs a phone-number login with an SMS code, plus a WeChat login, sending every request through
 * the presenter and reacting to its callbacks. A valid number enables the send button. Sending
 * stores the number, and sendSuccess switches to code entry with a 60-second resend countdown. A
 * full code posts the stored mobile and code. A WXEvent only stores the auth code and sets a flag,
 * and onResume performs the exchange. loginSuccess persists the token and profile, then finishes,
 * first offering phone binding when no mobile came back.
 */
package com.vellelin.hqc.module.personal.ui

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.event.WXEvent
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.personal.contract.LoginContract
import com.vellelin.hqc.module.personal.presenter.LoginPresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.PhoneCode
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.util.Date

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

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

class LoginActivity : BaseMVPActivity<LoginContract.Presenter>(), LoginContract.View {

    /**
     * Set by onEvent and cleared by wxLogin(); while true, the next onResume sends the WeChat
     * exchange request.
     */
    var wxLogin = false
    /**
     * Captured only when mTvSend is pressed; resends and code submission reuse it instead of
     * rereading the field, so edits made after sending are ignored.
     */
    var mobile = ""
    /**
     * Auth code from the most recent WXEvent, overwritten by each new event.
     */
    var code = ""
    override fun initView() {
        setContentView(R.layout.activity_login)
        mPresenter = LoginPresenter(this)

        // The translucent status flag is only applied on KitKat and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

    }

    override fun initArgs(intent: Intent?) {

    }

    override fun initData() {
        mEtTel.setAfterChangedListener(object : ClearEditText.AfterTextChangedListener {
            override fun onChanged(text: String) {
                // The send button stays disabled until the text passes the simple mobile check, so
                // an empty field keeps it off.
                mTvSend.isEnabled = RegTool.isMobileSimple(text)
            }
        })
        mPhoneCode.setOnInputListener(object : PhoneCode.OnInputListener {
            // Called once the code view reports complete input, with str holding the entered code.
            override fun onSucess(str: String) {
                LogTool.nd("code = $str")
                val model = BaseModel()
                model.mobile = mobile
                model.checkCode = str
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/toLoginByMobile.do", model)
                        .setErrorTitle("登录失败")
                )
            }

            override fun onInput() {
                LogTool.nd("onInput");
            }

        });
    }

    override fun onBackPressed() {
        exit()
    }


    @Optional
    @OnClick(R.id.mTvSend, R.id.mTvMore, R.id.mTvCode, R.id.mTvWx, R.id.mIvBack)
    fun onViewClicked(view: View) {
        // Drops rapid repeat taps so the same request is not sent twice.
        if (isFastClick()) return
        when (view.id) {
            R.id.mIvBack -> exit()
            R.id.mTvSend -> {
                mobile = mEtTel.text.toString().trim()
                val model = BaseModel()
                model.mobile = mobile
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/toSendCode.do", model)
                        .setErrorTitle("发送验证码失败")
                )
            }
            // Resend uses the stored mobile because the phone field is hidden after sendSuccess.
            R.id.mTvMore, R.id.mTvCode -> {
                val model = BaseModel()
                model.mobile = mobile
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/toSendCode.do", model)
                        .setErrorTitle("发送验证码失败")
                )
            }
            R.id.mTvWx -> {
                // Without the WeChat client the auth request cannot be delivered, so the tap ends
                // with a toast.
                if (!mApplication.wxApi.isWXAppInstalled) {
                    RxToast.error("您还未安装微信客户端")
                    return
                }
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "hqc"
                mApplication.wxApi.sendReq(req)
            }
            else -> {
            }
        }
    }

    private fun exit() {
        // Only the confirm button finishes the screen; cancel has no listener and just closes the
        // dialog.
        showDialog(SweetAlertDialog.WARNING_TYPE, "是否放弃登录？", "", "确定", "取消", SweetAlertDialog.OnSweetClickListener { dialog -> finish() }, null)
    }

    override fun sendSuccess() {
        mLLTel.visibility = View.GONE
        mTvMore.visibility = View.GONE
        mLLCode.visibility = View.VISIBLE
        // mTvCode stays unclickable and grey while the countdown runs, 60000 ms in 1000 ms ticks;
        // the completion listener restores clicking and the orange color.
        mTvCode.isClickable = false
        mTvCode.setTextColor(ColorTool.getColorById(R.color.text_black3))
        Tool.countDown(mTvCode, 60000, 1000, DataTool.getString(R.string.login_count_down), DataTool.getString(R.string.login_resend), object : OnSimpleListener {
            override fun doSomething() {
                mTvCode.isClickable = true
                mTvCode.setTextColor(ColorTool.getColorById(R.color.text_orange))
            }
        })
        mPhoneCode.showSoftInput()
        val str = resources.getString(R.string.login_code_send)
        mTvPhone.text = String.format(str, mobile)

    }

    override fun onDestroy() {
        // Stops the countdown first so it no longer updates or re-enables mTvCode after the screen
        // is destroyed.
        Tool.cancelCountDown()
        super.onDestroy()
    }

    override fun loginSuccess(data: LoginVo) {
        RxToast.success("登录成功")
        EventBus.getDefault().post("EVENT_LOGIN_SUCCESS")
        data.birthStringDay = Util.getTimeStr(data.birthDay)
        SpTool.saveString("STR_TOKEN", data.appToken)
        // Stores the login time in milliseconds, not a token value.
        SpTool.saveLong("LONG_TOKEN", Date().time)
        SpTool.saveString("STR_MOBILE", data.mobile)
        SpTool.saveString("STR_USER_PHOTO", data.headImg)
        SpTool.saveString("STR_USER_NAME", data.userName)
        SpTool.saveObject("OBJ_LOGIN", data)


        // An empty mobile, as after a WeChat login, triggers the binding prompt; "yes" opens
        // BindMobileActivity and both choices close the dialog and finish.
        if (RegTool.isEmpty(data.mobile)) {
            showDialog(SweetAlertDialog.NORMAL_TYPE, "是否立即绑定手机？", "", "是", "否", SweetAlertDialog.OnSweetClickListener {
                start(BindMobileActivity::class.java)
                disDialog()
                finish()
            }, SweetAlertDialog.OnSweetClickListener {
                disDialog()
                finish()
            })
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // A WeChat auth code received while away is exchanged once the screen is back
        if (wxLogin) wxLogin()
    }

    private fun wxLogin() {
        // Cleared before the request so a later resume does not exchange the same code again.
        wxLogin = false
        val model = BaseModel()
        model.code = code
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/appToWechatLogin.do", model))
    }

    @Subscribe
    fun onEvent(event: WXEvent) {
        // Only records the code; the network call is deferred until the screen is resumed.
        code = event.code
        wxLogin = true
    }

}
