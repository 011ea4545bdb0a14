/*
 * Handles replies for the collection screen: loading a page of collected items and cancelling one
 * collection, chosen by request URL. The list request pairs with the view's loading indicator and
 * the cancel request with its dialog, and each path closes the matching one. Network errors on
 * cancel are reported here with a toast. All other errors close the loading state and defer to the
 * inherited handler.
 */
package com.vellelin.hqc.module.personal.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.CollectListVo
import com.vellelin.hqc.module.personal.contract.CollectContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class CollectPresenter(view: CollectContract.View) : _PresenterImpl<CollectContract.View, BaseResponse>(view),
    CollectContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/user/myCollectionPage.do"  -> {
                // disLoading runs before the success check, so the loading state ends whether the
                // server accepted or rejected the page request.
                mView.disLoading()
                if (response.success) {
                    mView.disDialog()
                    val bean: CollectListVo = JsonTool.getObject(response.content, CollectListVo::class.java)
                    mView.bindList(bean)
                } else {
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取收藏列表失败", response.message)
                }
            }
            "https://api.travel-app.example/travel/app/user/doOptMyCollection.do" -> {
                // Unlike the list branch, cancel closes the dialog first on both outcomes and
                // reports through toasts instead of an error dialog.
                mView.disDialog()
                if (response.success) {
                    RxToast.success("取消收藏成功")
                    mView.cancelSuccess()
                }else{
                    // The server message is appended only when RegTool.isEmpty reports it has
                    // text, so an empty or missing message yields the bare failure toast.
                    if (!RegTool.isEmpty(response.message)) RxToast.error("取消收藏失败，" + response.message) else RxToast.error("取消收藏失败")
                }
            }
        }
    }

    /**
     * The cancel URL is handled here without calling super, so the inherited error reporting is
     * skipped for it; every other URL first ends loading, then falls back to super.
     */
    override fun requestError(msg: String?, httpDto: HttpDto) {
        when (httpDto.url) {
            "https://api.travel-app.example/travel/app/user/doOptMyCollection.do" -> {
                mView.disDialog()
                RxToast.error("取消收藏失败，请检查网络后重试")
            }
            else                    -> {
                mView.disLoading()
                super.requestError(msg, httpDto)
            }
        }
    }
}
