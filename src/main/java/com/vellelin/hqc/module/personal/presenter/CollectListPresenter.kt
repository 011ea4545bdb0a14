/*
 * Presenter for the collection-list view whose when over http.url has no branches, so every
 * successful reply is dropped and only the inherited error handling applies.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.personal.contract.CollectListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

class CollectListPresenter(view: CollectListContract.View) : _PresenterImpl<CollectListContract.View, BaseResponse>(view),
    CollectListContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {

        }
    }
}
