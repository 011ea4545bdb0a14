/*
 * Handles server replies for publishing a community post and reacts only to the add-posting URL,
 * ignoring any other. On success the view is notified. On failure an error dialog is shown, and
 * its body is the server message unless that message is too long.
 */
package com.vellelin.hqc.module.community.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.community.contract.CommunityCreateContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class CommunityCreatePresenter(view: CommunityCreateContract.View) :
    _PresenterImpl<CommunityCreateContract.View, BaseResponse>(view),
    CommunityCreateContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/posting/doAddUserPosting.do" -> {
                if (response.success) {
                    mView.uploadSuccess()
                } else {
                    // Overly long server messages are not shown to the user
                    if (response.message?.length ?: 0 > 60) {
                        mView.showDialog(SweetAlertDialog.ERROR_TYPE, "发布失败", "")
                    } else {
                        mView.showDialog(SweetAlertDialog.ERROR_TYPE, "发布失败", response.message)
                    }
                }

            }
            else -> {
            }
        }


    }
}
