/*
 * Loads product types for the list view. Both a failed reply and a transport error end in
 * bindTypes(null), so the view has a single empty case to handle. Replies are routed by request
 * URL, and only the class-page endpoint is handled.
 */
package com.vellelin.hqc.module.product.presenter

import com.google.gson.reflect.TypeToken
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.ProductTypeVo
import com.vellelin.hqc.module.product.contract.ProductListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import java.util.ArrayList

class ProductListPresenter(view: ProductListContract.View) : _PresenterImpl<ProductListContract.View, BaseResponse>(view), ProductListContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/pdtClassPage.do" -> {
                if (response.success) {
                    // The TypeToken preserves the ProductTypeVo element type for Gson. A missing
                    // or unparsable content may still give null.
                    val list: ArrayList<ProductTypeVo>? = JsonTool.getObject(response.content, object : TypeToken<ArrayList<ProductTypeVo>>() {})
                    mView.bindTypes(list)
                } else {
                    mView.bindTypes(null)
                }
            }
        }
    }
    
    override fun requestError(msg: String?, httpDto: HttpDto?) {
        // Skips the base error handling entirely, so the view alone decides how to present a
        // failed type load.
        mView.bindTypes(null)
    }
}
