/*
 * Processes replies for the user's consultation list: fetching a page of questions and deleting
 * one entry, distinguished by request URL. A fetched page is parsed from response.content into a
 * ConsultListVo and bound to the view. Delete failures are reported by toast. A network error on
 * delete gets a retry hint instead of the inherited handling, which other URLs still reach.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.ConsultListVo
import com.vellelin.hqc.module.personal.contract.ConsultListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ConsultListPresenter(view: ConsultListContract.View) : _PresenterImpl<ConsultListContract.View, BaseResponse>(view),
    ConsultListContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/user/myProductQusPage.do"  -> {
                // Loading ends before success is checked, so neither an accepted nor a rejected
                // page leaves the indicator running.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    val bean: ConsultListVo = JsonTool.getObject(response.content, ConsultListVo::class.java)
                    mView.bindData(bean)
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取咨询列表失败", response.message)
                }
            }
            "https://api.travel-app.example/travel/app/user/doCancelMyPosting.do" -> {
                // On success only deleteSuccess is called; disDialog runs here just on the failure
                // path, before the toast.
                if (response.success) {
                    mView.deleteSuccess()
                } else {
                    mView.disDialog()
                    // Like the list branch, this appends the backend's failure text, response.message.
                    RxToast.error("删除失败，" + response.message)
                }
            }
        }
    }

    /**
     * The delete URL closes the dialog and toasts without calling super; any other URL, including
     * the list fetch, ends loading and then uses the inherited handler.
     */
    override fun requestError(msg: String?, httpDto: HttpDto) {
        when (httpDto.url) {
            "https://api.travel-app.example/travel/app/user/doCancelMyPosting.do" -> {
                mView.disDialog()
                RxToast.error("删除失败，请检查网络后重试")
            }
            else                    -> {
                mView.disLoading()
                super.requestError(msg, httpDto)
            }
        }
    }
}
