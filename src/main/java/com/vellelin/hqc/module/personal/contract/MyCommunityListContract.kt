/*
 * MVP contract for the user's community posts: the view receives list data and a callback after a
 * delete succeeds.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.entitys.response.MyCommunityListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface MyCommunityListContract{
    interface View : _View{
        fun bindData(data: MyCommunityListVo)
        fun deleteSuccess()
    }
    interface Presenter : _Presenter{}
}
