/*
 * Binds each ProductOrderVo to an order row with a name, a count stepper and a price. The minus,
 * plus and count-area clicks are registered so the hosting list's child-click listener can handle
 * them.
 */
package com.vellelin.hqc.module.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ProductOrderVo
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.RegTool

class ProductOrderItemAdapter : BaseQuickAdapter<ProductOrderVo, BaseViewHolder>(R.layout.item_product_order_item) {
    override fun convert(helper: BaseViewHolder, item: ProductOrderVo) {
        // Minus and the count text are shown only when count is above 0, and plus is disabled at
        // 99. So count 0 shows plus alone, and count 99 greys out plus.
        helper.setText(R.id.iTvTitle, item.name)
            .setText(R.id.iTvCount, item.count.toString())
            .setEnabled(R.id.iIvReduce, item.count > 0)
            .setEnabled(R.id.iIvAdd, item.count < 99)
            .addOnClickListener(R.id.iIvReduce)
            .addOnClickListener(R.id.iIvAdd)
            .addOnClickListener(R.id.iLLCount)
            .setGone(R.id.iIvReduce, item.count > 0)
            .setGone(R.id.iTvCount, item.count > 0)
        
        // An empty price blanks the price text and hides the whole count area. Otherwise the price
        // is rounded to two places after the escaped sign, and the stepper is shown.
        if (RegTool.isEmpty(item.price)) {
            helper.setText(R.id.iTvPrice, "")
                .setGone(R.id.iLLCount, false)
        } else {
            helper.setText(R.id.iTvPrice, "\uffe5" + MathTool.roundStr(item.price, 2))
                .setGone(R.id.iLLCount, true)
        }
    }
}
