/*
 * Handles the reply to saving the user's profile: success calls uploadSuccess, while a rejection
 * shows an error dialog carrying the server's message. No dialog is dismissed here on success, and
 * replies to other URLs are ignored.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.personal.contract.InfoContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class InfoPresenter(view: InfoContract.View) : _PresenterImpl<InfoContract.View, BaseResponse>(view),
    InfoContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/user/doOptMyInfomation.do" -> {
                if (response.success) mView.uploadSuccess()
                else{ mView.showDialog(SweetAlertDialog.ERROR_TYPE,"修改用户信息失败",response.message)}
            }
        }
    }
}
