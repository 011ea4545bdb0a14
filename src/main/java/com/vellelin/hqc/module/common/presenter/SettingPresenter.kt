/*
 * Handles replies for the settings screen according to the request URL. A version-check reply
 * gives the view a parsed UpdateVo, or null when the content is empty. A failed check closes the
 * dialog and shows an error toast. Cancelling the token leads to logout whether that request
 * succeeds or fails, so a failed cancel still signs the user out.
 */
package com.vellelin.hqc.module.common.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.module.common.contract.SettingContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast

class SettingPresenter(view: SettingContract.View) : _PresenterImpl<SettingContract.View, BaseResponse>(view), SettingContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/index/appVersion.do" ->
                if (response.success) {
                    // Empty content means there is no version to offer, so the view gets null and
                    // no parse is attempted.
                    if (RegTool.isEmpty(response.content)) {
                        mView.checkUpdate(null)
                    } else {
                        mView.checkUpdate(JsonTool.getObject(response.content, UpdateVo::class.java))
                    }
                } else {
                    mView.disDialog()
                    RxToast.error("无法获取更新版本," + response.message)
                }
            "https://api.travel-app.example/travel/app/index/cancelUserToken.do" -> mView.logout()
            else -> {
            }
        }
    }

    override fun requestError(msg: String?, httpDto: HttpDto) {
        if (httpDto.url == "https://api.travel-app.example/travel/app/index/cancelUserToken.do") {
            mView.logout()
        } else {
            super.requestError(msg, httpDto)
        }
    }

}
