/*
 * MVP contract for login: the view gets login data on success and a callback when sending
 * succeeds.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface LoginContract{
    interface View : _View{
        fun loginSuccess(data: LoginVo)
        fun sendSuccess()
    }
    interface Presenter : _Presenter{}
}
