/*
 * Routes login-screen replies by request URL: a verification-code request, and two login requests
 * that share one branch. Success on the code request tells the view the code was sent. Success on
 * either login parses the returned LoginVo and passes it to loginSuccess. Failures show an error
 * dialog with the server's message, and unmatched URLs are ignored.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.personal.contract.LoginContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class LoginPresenter(view: LoginContract.View) : _PresenterImpl<LoginContract.View, BaseResponse>(view),
    LoginContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/toSendCode.do"                         -> {
                if (response.success) {
                    mView.disDialog()
                    mView.sendSuccess()
                }else{
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE,"获取验证码失败",response.message)
                }
            }
            "https://api.travel-app.example/travel/app/index/toLoginByMobile.do",
            "https://api.travel-app.example/travel/app/index/appToWechatLogin.do"-> {
                if (response.success) {
                    mView.disDialog()
                    // Parsing happens only after success is confirmed, so a rejected login's
                    // content never reaches JsonTool.
                    val bean: LoginVo = JsonTool.getObject(response.content, LoginVo::class.java)
                    mView.loginSuccess(bean)
                }else{
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE,"登录失败",response.message)
                }
            }
        }
    }
}
