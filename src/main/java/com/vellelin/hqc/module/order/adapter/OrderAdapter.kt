/*
 * Fills one order row per OrderVo in a BaseQuickAdapter list. It writes the order number, the
 * status text from Util.getOrderStatus, the title, the passenger count and the price. It registers
 * the four action buttons so their taps reach the host through the adapter's child-click callback.
 * It then shows or hides those buttons from orderStatus and payStatus, and finally loads the
 * product image into iIvIcon.
 */
package com.vellelin.hqc.module.order.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.util.Util

import talex.zsw.basecore.util.glide.GlideTool

/**
 * Each row is inflated from R.layout.item_order; BaseQuickAdapter holds the list and calls convert
 * once for each bound row.
 */
class OrderAdapter : BaseQuickAdapter<OrderVo, BaseViewHolder>(R.layout.item_order) {

    override fun convert(helper: BaseViewHolder, item: OrderVo) {
        // Builds the count label, e.g. amountAdult=2 and amountChildren=1 give "2成人  1儿童". Zero or
        // negative amounts are left out, and if both are left out the label is empty.
        var orderCount = ""
        if (item.amountAdult > 0)
            orderCount += "${item.amountAdult}成人  "
        if (item.amountChildren > 0)
            orderCount += "${item.amountChildren}儿童"

        helper.setText(R.id.iTvOrderNo, "订单号 ${item.orderNo}")
                .setText(R.id.iTvStatus, Util.getOrderStatus(item.orderStatus, item.payStatus))
                .setText(R.id.iTvTitle, "${item.pdtName} ${item.proName}")
                .setText(R.id.iTvCount, orderCount)
                .setText(R.id.iTvPrice, item.amountAll)
                .addOnClickListener(R.id.iTvCancel)
                .addOnClickListener(R.id.iTvRefund)
                .addOnClickListener(R.id.iTvComment)
                .addOnClickListener(R.id.iTvPay)

        // Which action buttons are shown depends on the order and payment status
        when (item.orderStatus) {
            "FINISH" -> {
                // setGone(id, true) makes a view visible. A finished order that is PAYED offers
                // only the comment button; any other payStatus hides the whole action bar.
                if ("PAYED" == item.payStatus)
                    helper.setGone(R.id.iLLAction, true)
                            .setGone(R.id.iTvCancel, false)
                            .setGone(R.id.iTvRefund, false)
                            .setGone(R.id.iTvComment, true)
                            .setGone(R.id.iTvPay, false)
                            .setGone(R.id.iTvRefundStr, false)
                else
                    helper.setGone(R.id.iLLAction, false)
            }
            "SUCCESS" -> {
                // A paid order not yet travelled offers only a refund, as the detail screen does.
                helper.setGone(R.id.iLLAction, true)
                        .setGone(R.id.iTvCancel, false)
                        .setGone(R.id.iTvRefund, true)
                        .setGone(R.id.iTvComment, false)
                        .setGone(R.id.iTvPay, false)
                        .setGone(R.id.iTvRefundStr, false)
            }
            "FAILED" -> helper.setGone(R.id.iLLAction, false)
            "APPRAISED" -> helper.setGone(R.id.iLLAction, false)
            "REFUNDING" -> helper.setGone(R.id.iLLAction, false)

            "NEW" -> {
                // A NEW order shows cancel and pay, while refund, comment and the refund text stay
                // gone.
                helper.setGone(R.id.iLLAction, true)
                        .setGone(R.id.iTvCancel, true)
                        .setGone(R.id.iTvRefund, false)
                        .setGone(R.id.iTvComment, false)
                        .setGone(R.id.iTvPay, true)
                        .setGone(R.id.iTvRefundStr, false)
            }
        }

        GlideTool.loadImgCenterCrop(helper.getView<ImageView>(R.id.iIvIcon), item.pdtImg, R.drawable.hold_1)
    }
}
