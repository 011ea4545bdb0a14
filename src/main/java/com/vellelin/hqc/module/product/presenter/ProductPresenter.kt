/*
 * Turns the product page reply into a ProductListVo for the view. Replies are routed by request
 * URL, and only the pdtPage endpoint is handled. The loading indicator is cleared on success, on
 * server failure and on transport errors, before any other handling.
 */
package com.vellelin.hqc.module.product.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.ProductListVo
import com.vellelin.hqc.module.product.contract.ProductContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast

class ProductPresenter(view: ProductContract.View) : _PresenterImpl<ProductContract.View, BaseResponse>(view), ProductContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/pdtPage.do" -> {
                // Cleared before checking success, so paging or refresh indicators stop whichever
                // way the reply went.
                mView.disLoading()
                if (response.success) {
                    //成功
                    mView.disDialog()
                    val data: ProductListVo = JsonTool.getObject(response.content, ProductListVo::class.java)
                    mView.bindData(data)
                } else {
                    //失败
                    mView.disDialog()
                    // A null server message shows no toast, so the failure is then silent apart
                    // from the closed dialog.
                    response.message?.let { RxToast.error(it) }
                }
            }
        }
    }
    
    override fun requestError(msg: String?, httpDto: HttpDto?) {
        mView.disLoading()
        // Loading is stopped before the base error handling, so a network failure never leaves the
        // indicator running.
        super.requestError(msg, httpDto)
    }
}
