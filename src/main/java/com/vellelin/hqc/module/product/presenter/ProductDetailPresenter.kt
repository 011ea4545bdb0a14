/*
 * Routes three kinds of reply by request URL: product detail, comment pages and the collect
 * action. Detail and comments are parsed into their value objects and bound to the view, and the
 * collect action answers with toasts. Transport errors for the collect request skip the base error
 * handling, while the other two use it.
 */
package com.vellelin.hqc.module.product.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.module.product.contract.ProductDetailContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ProductDetailPresenter(view: ProductDetailContract.View) : _PresenterImpl<ProductDetailContract.View, BaseResponse>(view), ProductDetailContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/pdtDetail.do" -> {
                if (response.success) {
                    //成功
                    mView.disDialog()
                    val data: ProductDetailVo = JsonTool.getObject(response.content, ProductDetailVo::class.java)
                    mView.bindDetail(data)
                } else {
                    //失败
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取产品详情失败", response.message, "确定", null, mView.finishListener, null)
                }
            }
            "https://api.travel-app.example/travel/app/order/pdtAppraisesPage.do" -> {
                // A failed comment-page reply is ignored with no message, so the detail view stays
                // usable without comments.
                if (response.success) {
                    //成功
                    mView.disDialog()
                    val data: CommentListVo = JsonTool.getObject(response.content, CommentListVo::class.java)
                    mView.bindComment(data)
                }
            }
            "https://api.travel-app.example/travel/app/user/doOptMyCollection.do" -> {
                if (response.success) {
                    RxToast.success("收藏成功")
                    mView?.collectSuccess()
                } else {
                    // Appends the server message to the failure toast only when it is non-empty,
                    // so a blank message yields the plain failure text.
                    if (!RegTool.isEmpty(response.message)) {
                        RxToast.error("收藏失败，" + response.message)
                    } else {
                        RxToast.error("收藏失败")
                    }
                }
            }
        }
    }
    
    override fun requestError(msg: String?, httpDto: HttpDto) {
        // Transport errors for the collect endpoint are dropped here, so the base handling runs
        // only for detail and comment requests.
        if (httpDto.url != "https://api.travel-app.example/travel/app/user/doOptMyCollection.do") {
            super.requestError(msg, httpDto)
        }
    }
}
