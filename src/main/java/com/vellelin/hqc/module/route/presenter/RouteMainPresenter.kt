/*
 * Sends each finished HTTP response to the matching view callback by comparing the request URL
 * against four endpoints: route list, route detail, distance type paging and the collection
 * toggle. On success, the JSON content is parsed into that endpoint's value object and passed to
 * the view. On failure, the server message is shown in an error dialog, or in a toast for
 * collection. A URL that matches none of the branches is ignored, and collection errors are also
 * kept out of the base error handling.
 */
package com.vellelin.hqc.module.route.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.module.route.contract.RouteMainContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast

class RouteMainPresenter(view: RouteMainContract.View) :
    _PresenterImpl<RouteMainContract.View, BaseResponse>(view),
    RouteMainContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/routeInfoTop.do" -> {
                if (response.success) {
                    val vo = JsonTool.getObject(response.content, MainRouteListVo::class.java)
                    mView.bindRoute(vo)
                } else {
                    // The route list failure passes the view's finishListener into the dialog, as
                    // the type search failure does, while the detail failure shows only a title
                    // and message.
                    mView.showDialog(
                        SweetAlertDialog.ERROR_TYPE,
                        "获取推荐线路失败",
                        response.message,
                        "确定",
                        null,
                        mView.finishListener,
                        null
                    )
                }
            }

            "https://api.travel-app.example/travel/app/index/projectDetail.do" -> {
                if (response.success) {
                    // Only this success branch calls disDialog before binding.
                    mView.disDialog()
                    val vo = JsonTool.getObject(response.content, TypeDetailVo::class.java)
                    mView.bindRouteDetail(vo)
                } else {
                    mView.showDialog(
                        SweetAlertDialog.ERROR_TYPE,
                        "线路详情失败",
                        response.message
                    )
                }
            }

            "https://api.travel-app.example/travel/app/index/pageProjectDistance.do" -> {
                if (response.success) {
                    val vo = JsonTool.getObject(response.content, MainTypeItemVo::class.java)
                    mView.bindTypes(vo)
                } else {
                    mView.showDialog(
                        SweetAlertDialog.ERROR_TYPE,
                        "搜索相关线路失败",
                        response.message,
                        "确定",
                        null,
                        mView.finishListener,
                        null
                    )
                }
            }

            "https://api.travel-app.example/travel/app/user/doOptMyCollection.do" -> {
                if (response.success) {
                    mView.starSuccess()
                } else {
                    // An empty message falls back to the bare failure text instead of appending an
                    // empty reason.
                    if (!RegTool.isEmpty(response.message)) {
                        RxToast.error("收藏失败，${response.message}")
                    } else {
                        RxToast.error("收藏失败")
                    }
                }
            }
        }
    }

    // Collection request errors are not passed to the default error handling
    override fun requestError(msg: String?, httpDto: HttpDto) {
        // For this URL the base class shows nothing, so requestSuccess is the only place that
        // reports collection failures. Every other URL falls through to super.
        if (httpDto.url == "https://api.travel-app.example/travel/app/user/doOptMyCollection.do") {
            return
        }
        super.requestError(msg, httpDto)
    }

}
