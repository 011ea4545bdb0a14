/*
 * Turns finished network calls for the scenic screen into view updates, picking the branch by the
 * request's URL. A collect request yields a toast and, on success, the view's collectSuccess
 * callback. A detail request closes the dialog, parses the JSON content into TypeDetailVo and
 * binds it, or shows an error dialog with the server message. Responses to any other URL are
 * ignored.
 */
package com.vellelin.hqc.module.place.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.module.place.contract.ScenicContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ScenicPresenter(view: ScenicContract.View) : _PresenterImpl<ScenicContract.View, BaseResponse>(view), ScenicContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        // The URL must match the full string exactly, so a request built with another host or
        // query string falls through both branches.
        when (http.url) {
            "https://api.travel-app.example/travel/app/user/doOptMyCollection.do" -> {
                if (response.success) {
                    RxToast.success("收藏成功")
                    mView?.collectSuccess()
                } else {
                    // The server message is added to the failure toast only when it is non-empty;
                    // otherwise the plain failure text is shown.
                    if (RegTool.isNotEmpty(response.message))
                        RxToast.error("收藏失败，${response.message}")
                    else
                        RxToast.error("收藏失败")
                }
            }
            "https://api.travel-app.example/travel/app/index/projectDetail.do" -> {
                if (response.success) {
                    mView.disDialog()
                    val vo = JsonTool.getObject(response.content, TypeDetailVo::class.java)
                    mView.bindDetail(vo)
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "线路详情失败", response.message)
                }
            }
        }
    }
}
