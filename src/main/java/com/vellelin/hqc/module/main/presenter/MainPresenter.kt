/*
 * Dispatches home-page responses by matching the request URL string exactly against each endpoint
 * and forwarding parsed content to the matching view callback. Each section uses one failure
 * signal, either mainListError with a section code or a null argument, and requestError sends
 * network failures through that same signal. As a result, the view handles a server-side failure
 * and a transport failure the same way. A request whose URL matches no branch is ignored here.
 */
package com.vellelin.hqc.module.main.presenter

import com.google.gson.reflect.TypeToken
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainScenicListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.MainTypeVo
import com.vellelin.hqc.entitys.response.CustomMapVo
import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.module.main.contract.MainContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import java.util.ArrayList
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool

class MainPresenter(view: MainContract.View) : _PresenterImpl<MainContract.View, BaseResponse>(view), MainContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        // Matching is by full string, so a URL built differently at the call site falls through
        // every branch silently.
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/pageProjectDistance.do" -> {
                // initCard receives an empty message on success so the view can tell it apart from
                // the failure message.
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainTypeItemVo::class.java)
                    mView.initCard(obj, "")
                } else {
                    mView.initCard(null, response.message)
                }
            }
            "https://api.travel-app.example/travel/app/index/projectClasslist.do" -> {
                if (response.success) {
                    // The anonymous TypeToken keeps the ArrayList<MainTypeVo> element type, which
                    // a plain class reference would lose to erasure.
                    val obj = JsonTool.getObject(response.content, object : TypeToken<ArrayList<MainTypeVo>>() {})
                    mView.bindTypes(obj)
                } else {
                    mView.bindTypes(null)
                }
            }
            "https://api.travel-app.example/travel/app/index/routeInfoTop.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainRouteListVo::class.java)
                    mView.bindRoute(obj)
                } else {
                    // The section codes 0–3 here must match the ones used in requestError below,
                    // or a section would report the wrong error.
                    mView.mainListError(0)
                }
            }
            "https://api.travel-app.example/travel/app/index/userPostingTop.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, CommunityListVo::class.java)
                    mView.bindCommunity(obj)
                } else {
                    mView.mainListError(1)
                }
            }
            "https://api.travel-app.example/travel/app/index/productTop.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainProductListVo::class.java)
                    mView.bindProduct(obj)
                } else {
                    mView.mainListError(2)
                }
            }
            "https://api.travel-app.example/travel/app/index/scenicTop.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, MainScenicListVo::class.java)
                    mView.bindScenic(obj)
                } else {
                    mView.mainListError(3)
                }
            }
            "https://api.travel-app.example/travel/app/index/activityPics.do" -> {
                if (response.success) {
                    val obj = JsonTool.getObject(response.content, object : TypeToken<ArrayList<CustomMapVo>>() {})
                    mView.bindCustomMap(obj)
                } else {
                    mView.bindCustomMap(null)
                }
            }
            "https://api.travel-app.example/travel/app/index/refreshUserToken.do" -> {
                // There is no else branch, so a failed token refresh reaches no view callback from
                // this presenter.
                if (response.success) {
                    val content = JsonTool.getObject(response.content, LoginVo::class.java)
                    mView.refreshSuccess(content)
                }
            }
            "https://api.travel-app.example/travel/app/index/appVersion.do" -> {
                if (response.success) {
                    // Empty content on a successful reply means there is no update, which the view
                    // receives as null; a failed reply triggers no callback.
                    if (RegTool.isEmpty(response.content))
                        mView.checkUpdate(null)
                    else {
                        val update = JsonTool.getObject(response.content, UpdateVo::class.java)
                        mView.checkUpdate(update)
                    }
                }
            }
        }
    }

    override fun requestError(msg: String?, httpDto: HttpDto?) {
        // httpDto is force-unwrapped, so a null value throws here. The token-refresh and version
        // endpoints are not listed, so their errors get only the base handling.
        when (httpDto!!.url) {
            "https://api.travel-app.example/travel/app/index/routeInfoTop.do" -> mView.mainListError(0)
            "https://api.travel-app.example/travel/app/index/userPostingTop.do" -> mView.mainListError(1)
            "https://api.travel-app.example/travel/app/index/scenicTop.do" -> mView.mainListError(3)
            "https://api.travel-app.example/travel/app/index/pageProjectDistance.do" -> mView.initCard(null, "网络请求失败，请稍后重试！")
            "https://api.travel-app.example/travel/app/index/activityPics.do" -> mView.bindCustomMap(null)
            "https://api.travel-app.example/travel/app/index/productTop.do" -> mView.mainListError(2)
            "https://api.travel-app.example/travel/app/index/projectClasslist.do" -> mView.bindTypes(null)
        }
        // The base handling runs after the section-specific callback, so the view has already been
        // told which section failed.
        super.requestError(msg, httpDto)
    }

}
