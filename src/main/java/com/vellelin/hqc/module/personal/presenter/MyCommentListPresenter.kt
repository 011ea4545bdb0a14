/*
 * Presenter for the user's comment list whose requestSuccess has an empty when, so successful
 * replies trigger no view calls; errors fall to the inherited requestError.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.personal.contract.MyCommentListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

class MyCommentListPresenter(view:MyCommentListContract.View):_PresenterImpl<MyCommentListContract.View,BaseResponse>(view),MyCommentListContract.Presenter{
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when(http.url){

        }
    }
}
