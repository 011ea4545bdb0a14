/*
 * Routes each reply for the comment screen to the view according to the request URL. A list-page
 * reply, from either the product or the project appraisal endpoint, stops the spinners and then
 * either binds the parsed CommentListVo or shows an error dialog. An add-appraise reply closes the
 * dialog and reports success. On a failed request, the spinners are stopped before the base class
 * handles the error.
 */
package com.vellelin.hqc.module.common.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.module.common.contract.CommentListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class CommentListPresenter(view: CommentListContract.View) :_PresenterImpl<CommentListContract.View, BaseResponse>(view), CommentListContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/pdtAppraisesPage.do", "https://api.travel-app.example/travel/app/index/projectAppraisesPage.do" -> {
                // The spinners stop whatever the outcome, so a failed refresh or load-more does
                // not leave the list stuck loading.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    mView.bindComment(JsonTool.getObject(response.content, CommentListVo::class.java))
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取评论列表失败", response.message)
                }
            }
            "https://api.travel-app.example/travel/app/index/doAddProjectAppraise.do" -> if (response.success) {
                mView.disDialog()
                mView.commentSuccess()
            } else {
                mView.showDialog(SweetAlertDialog.ERROR_TYPE, "发表评论失败", response.message)
            }
            else -> {
            }
        }
    }

    override fun requestError(msg: String?, httpDto: HttpDto?) {
        // The spinners are stopped here because the base handler does not know about them.
        mView.disLoading()
        super.requestError(msg, httpDto)
    }
}
