/*
 * Presenter for the personal page whose when over http.url has no branches, so every successful
 * reply is ignored and only the inherited error handling applies.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.personal.contract.PersonalContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

class PersonalPresenter(view:PersonalContract.View):_PresenterImpl<PersonalContract.View,BaseResponse>(view),PersonalContract.Presenter{
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when(http.url){

        }
    }
}
