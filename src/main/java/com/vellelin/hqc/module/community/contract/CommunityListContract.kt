/*
 * Defines the community list contract, in which the presenter hands the view one decoded
 * CommunityListVo through bindData.
 */
package com.vellelin.hqc.module.community.contract

import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface CommunityListContract {

    interface View : _View {
        /**绑定微社区列表*/
        fun bindData(data: CommunityListVo)

    }

    interface Presenter : _Presenter {

    }
}
