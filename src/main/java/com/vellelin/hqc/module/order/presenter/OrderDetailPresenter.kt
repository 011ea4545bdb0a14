/*
 * Routes each successful HTTP reply to the order detail view by matching its request URL. The
 * detail reply is parsed into an OrderVo and bound, while the cancel and comment replies report
 * their outcome. A URL that matches no branch is ignored.
 */
package com.vellelin.hqc.module.order.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.module.order.contract.OrderDetailContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class OrderDetailPresenter(view: OrderDetailContract.View) : _PresenterImpl<OrderDetailContract.View, BaseResponse>(view), OrderDetailContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.getUrl()) {
            "https://api.travel-app.example/travel/app/user/orderDetail.do" -> {
                // On failure this dialog is the only one that receives mView.finishListener; the
                // cancel and comment error dialogs pass no listener.
                if (response.success) {
                    mView.disDialog()
                    val data = JsonTool.getObject(response.content, OrderVo::class.java)
                    mView.bindDetail(data)
                } else
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取订单列表失败", response.message, "确定", null, mView.finishListener, null)
            }
            "https://api.travel-app.example/travel/app/order/doCancelOrder.do" -> {
                // Unlike the detail and comment branches, cancel success calls cancelSuccess
                // without calling disDialog first.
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
}
