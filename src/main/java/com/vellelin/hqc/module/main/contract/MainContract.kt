/*
 * Declares the callbacks the home screen view must offer to receive each home-page section:
 * category types, cards, routes, community posts, products, scenic spots, activity pictures, token
 * refresh and version checks. The empty Presenter interface only ties the presenter to _Presenter.
 */
package com.vellelin.hqc.module.main.contract

import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.entitys.response.CustomMapVo
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainScenicListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.MainTypeVo
import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View
import java.util.ArrayList

interface MainContract {

    interface View : _View {
        /**
         * MainPresenter passes 0 for routes, 1 for community, 2 for products and 3 for scenic
         * spots.
         */
        fun mainListError(type: Int)
        //绑定推荐路线
        fun bindRoute(data: MainRouteListVo)
        //更新社区
        fun bindCommunity(data: CommunityListVo)
        //绑定精品推荐
        fun bindProduct(data: MainProductListVo)
        //绑定景区推荐
        fun bindScenic(data: MainScenicListVo)
        /**
         * A null list means the request failed or the server reported failure.
         */
        fun bindCustomMap(list: ArrayList<CustomMapVo>?)
        fun bindTypes(list: ArrayList<MainTypeVo>?)
        //刷新token
        fun refreshSuccess(data: LoginVo)
        fun mainType()
        fun mainRoute()
        fun mainCommunity()
        fun mainProduct()
        fun mainScenic()
        // 检查版本号
        fun checkUpdate(data: UpdateVo?)

        /**
         * On success msg is empty; otherwise data is null and msg carries the server message or a
         * network-failure text.
         */
        fun initCard(data: MainTypeItemVo?, msg: String?)
    }

    interface Presenter : _Presenter {

    }
}
