/*
 * MVP contract for binding a mobile number: the view receives login data after binding and a
 * callback when sending succeeds.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface BindMobileContract{
    interface View : _View{
        fun bindSuccess(data: LoginVo)
        fun sendSuccess()
    }
    interface Presenter : _Presenter{

    }
}
