/*
 * Feeds the order list screen from three replies, matched by request URL. The paged order query is
 * parsed into an OrderListVo and bound. The cancel and comment calls report success or show an
 * error dialog with the server's message. The loading indicator is cleared for the page query on
 * both success and failure, and on any request error through requestError.
 */
package com.vellelin.hqc.module.order.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.OrderListVo
import com.vellelin.hqc.module.order.contract.OrderContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class OrderPresenter(view: OrderContract.View) : _PresenterImpl<OrderContract.View, BaseResponse>(view), OrderContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.getUrl()) {
            "https://api.travel-app.example/travel/app/user/orderPage.do" -> {
                // Runs before the success check, so the loading indicator clears even when the
                // server reports failure.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    val vo = JsonTool.getObject(response.content, OrderListVo::class.java)
                    mView.bindData(vo)
                } else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取订单列表失败", response.message)
            }
            "https://api.travel-app.example/travel/app/order/doCancelOrder.do" -> {
                // Cancel success goes straight to cancelSuccess without calling disDialog, unlike
                // the page and comment branches.
                if (response.success)
                    mView.cancelSuccess()
                else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "取消订单失败", response.message)
            }
            "https://api.travel-app.example/travel/app/order/doCommentOrder.do" -> {
                if (response.success) {
                    mView.disDialog()
                    mView.commentSuccess()
                } else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "发表评论失败", response.message)
            }
        }
    }

    /**
     * Clears loading before the base error handling, for a failed request to any URL, not only the
     * page query.
     */
    override fun requestError(msg: String?, httpDto: HttpDto?) {
        mView.disLoading()
        super.requestError(msg, httpDto)
    }
}
