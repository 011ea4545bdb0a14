/*
 * Handles server replies for a product question submission. Replies are routed by request URL, and
 * only the submit endpoint is acted on: the view is either notified of success or shown an error
 * dialog.
 */
package com.vellelin.hqc.module.product.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.product.contract.ConsultContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ConsultPresenter(view: ConsultContract.View) : _PresenterImpl<ConsultContract.View, BaseResponse>(view), ConsultContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        // Replies from any other URL fall through this when without effect.
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/doAddPdtQus.do" -> {
                if (response.success) {
                    mView.consultSuccess()
                } else {
                    // The server's message, possibly null, becomes the dialog body under a fixed
                    // failure title.
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "提交咨询信息失败", response.message)
                }
            }
        }
    }
}
