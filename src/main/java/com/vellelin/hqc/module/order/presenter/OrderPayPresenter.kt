/*
 * Handles the two payment replies for the pay screen. The pay-order call returns a payment string
 * that is handed to the view, and the notify call then tells the view that the server accepted the
 * payment notice. On failure each call shows an error dialog with the server's message.
 */
package com.vellelin.hqc.module.order.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.order.contract.OrderPayContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class OrderPayPresenter(view: OrderPayContract.View) : _PresenterImpl<OrderPayContract.View, BaseResponse>(view), OrderPayContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.getUrl()) {
            "https://api.travel-app.example/travel/app/order/doPayOrder.do" -> {
                if (response.success)
                    // content is cast straight to String, so a non-string content throws
                    // ClassCastException here.
                    mView.bindPayStr(response.content as String)
                else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
            }
            "https://api.travel-app.example/travel/app/order/orderNotify.do" -> {
                // This failure title says that the payment itself went through and only notifying
                // the server failed.
                if (response.success)
                    mView.notifySuccess()
                else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "支付成功，通知后台失败！", response.message)
            }
        }
    }

}
