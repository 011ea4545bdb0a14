/*
 * Renders read-only confirmation rows. Each ProductOrderVo shows its name and one text made of the
 * escaped sign, the price rounded to two places, " x " and the count.
 */
package com.vellelin.hqc.module.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ProductOrderVo
import talex.zsw.basecore.util.MathTool

class ProductOrderSureAdapter : BaseQuickAdapter<ProductOrderVo, BaseViewHolder>(R.layout.item_product_order_sure) {
    override fun convert(helper: BaseViewHolder, item: ProductOrderVo) {
        helper.setText(R.id.iTvTitle, item.name)
            .setText(R.id.iTvPrice, "\uffe5" + MathTool.roundStr(item.price, 2) + " x " + item.count)
    }
}
