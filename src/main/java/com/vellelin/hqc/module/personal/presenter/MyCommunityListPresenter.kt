/*
 * Handles replies for the user's own community posts: loading a page of posts and deleting one,
 * selected by request URL. The page is parsed into a MyCommunityListVo and handed to bindData.
 * Delete outcomes go to deleteSuccess or a failure toast. Network errors on delete are answered
 * with a retry toast here. Errors for every other URL close loading and go to the inherited
 * requestError.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.MyCommunityListVo
import com.vellelin.hqc.module.personal.contract.MyCommunityListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class MyCommunityListPresenter(view: MyCommunityListContract.View) : _PresenterImpl<MyCommunityListContract.View, BaseResponse>(view),
    MyCommunityListContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/user/myPostingPage.do"     -> {
                // Called before the success test, so the loading indicator closes for both
                // accepted and rejected page requests.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    val bean: MyCommunityListVo = JsonTool.getObject(response.content, MyCommunityListVo::class.java)
                    mView.bindData(bean)
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取帖子列表失败", response.message)
                }
            }
            "https://api.travel-app.example/travel/app/user/doCancelMyPosting.do" -> {
                // Success calls only deleteSuccess, with no disDialog here; the dialog is closed
                // in this method only on failure.
                if (response.success) {
                    mView.deleteSuccess()
                } else {
                    mView.disDialog()
                    // The failure text uses response.message, as the list branch shows it.
                    RxToast.error("删除失败，" + response.message)
                }
            }
        }
    }

    /**
     * For the delete URL, super is not called, so the inherited error handling never runs for it;
     * other URLs end loading first, then delegate to super.
     */
    override fun requestError(msg: String?, httpDto: HttpDto) {
        when (httpDto.url) {
            "https://api.travel-app.example/travel/app/user/doCancelMyPosting.do" -> {
                mView.disDialog()
                RxToast.error("删除失败，请检查网络后重试")
            }
            else                      -> {
                mView.disLoading()
                super.requestError(msg, httpDto)
            }
        }
    }
}
