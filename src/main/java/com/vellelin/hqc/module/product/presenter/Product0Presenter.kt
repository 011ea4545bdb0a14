/*
 * Turns the top-products reply into a MainProductListVo for the view. Replies are routed by
 * request URL, and only the productTop endpoint is handled. The loading indicator is cleared on
 * every outcome, including transport errors, before any other handling.
 */
package com.vellelin.hqc.module.product.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.module.product.contract.Product0Contract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast

class Product0Presenter(view: Product0Contract.View) : _PresenterImpl<Product0Contract.View, BaseResponse>(view), Product0Contract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/productTop.do" -> {
                // Cleared before checking success, so the indicator stops whether the server
                // accepted the request or not.
                mView.disLoading()
                if (response.success) {
                    //成功
                    mView.disDialog()
                    val data: MainProductListVo = JsonTool.getObject(response.content, MainProductListVo::class.java)
                    mView.bindData(data)
                } else {
                    //失败
                    mView.disDialog()
                    // A null server message shows no toast, leaving the failure silent apart from
                    // the closed dialog.
                    response.message?.let { RxToast.error(it) }
                }
            }
        }
    }
    
    override fun requestError(msg: String?, httpDto: HttpDto?) {
        // Loading is stopped first, then the base error handling runs, so a network failure never
        // leaves the indicator spinning.
        mView.disLoading()
        super.requestError(msg, httpDto)
    }
}
