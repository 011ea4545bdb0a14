/*
 * Turns the daily-price reply into a list of DayPriceVo for the choose view. On success the dialog
 * is closed and the parsed list, which may be null, is bound. On failure an error dialog carries
 * the server message, and nothing is bound.
 */
package com.vellelin.hqc.module.product.presenter

import com.google.gson.reflect.TypeToken
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.DayPriceVo
import com.vellelin.hqc.module.product.contract.ProductChooseContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl
import talex.zsw.basecore.util.JsonTool
import java.util.ArrayList
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog

class ProductChoosePresenter(view: ProductChooseContract.View) : _PresenterImpl<ProductChooseContract.View, BaseResponse>(view), ProductChooseContract.Presenter {
    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.url) {
            "https://api.travel-app.example/travel/app/order/pdtDailyPrice.do" -> {
                if (response.success) {
                    mView.disDialog()
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // DayPriceVo items rather than untyped maps.
                    val list: ArrayList<DayPriceVo>? = JsonTool.getObject(response.content, object : TypeToken<ArrayList<DayPriceVo>>() {})
                    mView.bindPrice(list)
                } else {
                    // The view is left without prices on this path; only the dialog informs the
                    // user.
                    mView.showDialog(SweetAlertDialog.ERROR_TYPE, "获取产品日价格失败", response.message)
                }
            }
        }
    }
}
