/*
 * Routes server replies for the community detail screen by request URL, covering loading a post's
 * detail and submitting a reply. Successful detail content is parsed from JSON into
 * CommunityDetailVo and bound. A successful reply dismisses the open dialog before the view is
 * notified, and unlisted URLs are ignored.
 */
package com.vellelin.hqc.module.community.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CommunityDetailVo
import com.vellelin.hqc.module.community.contract.CommunityDetailContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class CommunityDetailPresenter(view: CommunityDetailContract.View) :
        _PresenterImpl<CommunityDetailContract.View, BaseResponse>(view), CommunityDetailContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {

            "https://api.travel-app.example/travel/app/posting/userPostingDetail.do" -> {
                if (response.success) {
                    val data = JsonTool.getObject(response.content, CommunityDetailVo::class.java)
                    mView.bindDetail(data)
                } else {
                    // The confirm button carries the view's finishListener, because without the
                    // detail the screen has nothing to bind.
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取微社区详情失败", response.message, "确定", null, mView.finishListener, null)
                }
            }
            "https://api.travel-app.example/travel/app/posting/doAddUserPostingReply.do" -> {
                if (response.success) {
                    // The dialog is dismissed first, so the view's success handling starts with no
                    // dialog still on screen.
                    mView.disDialog()
                    mView.commentSuccess()
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "发表评论失败", response.message)
                }

            }
            else -> {
            }
        }
    }

}
