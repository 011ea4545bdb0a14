/*
 * Handles the reply to placing an order. Replies are routed by request URL, and only the
 * doAddOrder endpoint is handled. On success the dialog is closed, the created OrderVo is parsed,
 * a success toast is shown and the order is handed to the view. On failure an error dialog shows
 * the server message.
 */
package com.vellelin.hqc.module.product.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.module.product.contract.ProductUploadContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ProductUploadPresenter(view: ProductUploadContract.View) : _PresenterImpl<ProductUploadContract.View, BaseResponse>(view), ProductUploadContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/doAddOrder.do" -> {
                if (response.success) {
                    //成功
                    mView.disDialog()
                    // The content is parsed before the success toast, so the toast and bindOrder
                    // run only if parsing returns.
                    val data: OrderVo = JsonTool.getObject(response.content, OrderVo::class.java)
                    RxToast.success("下单成功")
                    mView.bindOrder(data)
                } else {
                    //失败
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "下单失败", response.message)
                }
            }
        }
    }
}
