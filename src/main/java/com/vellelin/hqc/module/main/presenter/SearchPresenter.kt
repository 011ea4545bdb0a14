/*
 * Handles search responses by URL: the scenic and route top-list endpoints both feed bindList, and
 * the card-distance endpoint feeds bindTypes or shows an error toast. A failed list reply is
 * dropped without notifying the view.
 */
package com.vellelin.hqc.module.main.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.module.main.contract.SearchContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast

class SearchPresenter(view: SearchContract.View) : _PresenterImpl<SearchContract.View, BaseResponse>(view), SearchContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/scenicTop.do", "https://api.travel-app.example/travel/app/index/routeInfoTop.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainRouteListVo::class.java)
                    mView.bindList(obj)
                }
            }
            "https://api.travel-app.example/travel/app/index/pageProjectDistance.do" -> {
                // disDialog runs before the success check, so it happens for both outcomes of this
                // request.
                mView.disDialog()
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainTypeItemVo::class.java)
                    mView.bindTypes(obj)
                } else {
                    // The toast appends the server's message to a fixed failure prefix, and
                    // bindTypes is not called.
                    RxToast.error("搜索失败，${response.message}")
                }
            }
        }
    }


}
