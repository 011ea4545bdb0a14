/*
 * Handles replies for the community list by parsing the page URL's content into CommunityListVo
 * and binding it, or showing the server message in an error dialog. The loading indicator is
 * cleared both when that reply arrives and when a request errors. Other URLs are ignored.
 */
package com.vellelin.hqc.module.community.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.module.community.contract.CommunityListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class CommunityListPresenter(view: CommunityListContract.View) :
        _PresenterImpl<CommunityListContract.View, BaseResponse>(view), CommunityListContract.Presenter {

    /**
     * Loading is cleared before the base error handling runs, so a failed request does not leave
     * the indicator showing.
     */
    override fun requestError(msg: String?,httpDto: HttpDto?) {
        mView?.disLoading()
        super.requestError(msg,httpDto)
    }

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/posting/userPostingPage.do" -> {
                // This runs before the success check, so loading stops whether or not the server
                // accepted the request.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    val data = JsonTool.getObject(response.content, CommunityListVo::class.java)
                    mView.bindData(data)
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取微社区数据失败", response.message)
                }


            }
            else -> {
            }
        }
    }
}
