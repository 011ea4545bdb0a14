/*
 * Handles server replies for the bind-mobile screen: a verification-code request and the bind
 * request itself, told apart by the request URL held in HttpDto. On success, each branch dismisses
 * the dialog and then calls back into the view. On failure, it shows an error dialog with the
 * server's message. Replies for any other URL match no branch and are ignored, and network errors
 * go to the inherited requestError.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.personal.contract.BindMobileContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class BindMobilePresenter(view: BindMobileContract.View) : _PresenterImpl<BindMobileContract.View, BaseResponse>(view),
    BindMobileContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        // A branch runs only when http.url equals its string exactly, so any difference in the
        // request's URL text skips both branches silently.
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/toSendCode.do"      -> {
                if (response.success) {
                    mView.disDialog()
                    mView.sendSuccess()
                }else{
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE,"获取验证码失败",response.message)
                }
            }
            "https://api.travel-app.example/travel/app/index/appToBindMobile.do" -> {
                if (response.success) {
                    mView.disDialog()
                    // response.content is parsed into a LoginVo only after success is confirmed,
                    // so bindSuccess always receives the parsed object rather than raw JSON.
                    val bean: LoginVo = JsonTool.getObject(response.content, LoginVo::class.java)
                    mView.bindSuccess(bean)
                }else{
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE,"绑定手机失败",response.message)
                }
            }
        }
    }
}
