/*
 * Renders one row per daily price entry, with a yen-prefixed price and a formatted sale date. The
 * constructor price is the fallback when an entry has no price of its own.
 */
package com.vellelin.hqc.module.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.util.Util
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.TimeTool

class ProductDayAdapter(val price: String) : BaseQuickAdapter<ProductDetailVo.ProductDailyPriceListEntity, BaseViewHolder>(R.layout.item_product_day) {
    override fun convert(helper: BaseViewHolder, item: ProductDetailVo.ProductDailyPriceListEntity) {

        // The adult price wins, then the child price, then the constructor price.
        if (RegTool.isNotEmpty(item.adultPrice)) {
            helper.setText(R.id.iTvPrice, "￥" + item.adultPrice)
        } else if (RegTool.isNotEmpty(item.childPrice)) {
            helper.setText(R.id.iTvPrice, "￥" + item.childPrice)
        } else {
            helper.setText(R.id.iTvPrice, "￥$price")
        }

        // Reformats the timestamp into month-day plus the weekday name. If parsing throws, the raw
        // saleDate goes to Util.getTimeStr instead.
        try {
            helper.setText(R.id.iTvDate, TimeTool.changeFormat(item.saleDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM-dd  EEEE"))
        } catch (e: Exception) {
            helper.setText(R.id.iTvDate, Util.getTimeStr(item.saleDate))
            e.printStackTrace()
        }

    }
}
