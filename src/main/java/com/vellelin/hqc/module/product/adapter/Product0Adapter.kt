/*
 * Binds MainProductVo items into product cards: title, price rounded to two decimals, base place
 * followed by a departure suffix, up to three tags, and a cover image with its top corners rounded
 * by 12 dp. Each tag view is shown or hidden on every bind, because recycled holders keep the
 * previous item's state.
 */
package com.vellelin.hqc.module.product.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.MainProductVo
import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideTool

class Product0Adapter : BaseQuickAdapter<MainProductVo, BaseViewHolder>(R.layout.item_product_0) {
    override fun convert(helper: BaseViewHolder, item: MainProductVo) {
        helper.setText(R.id.iTvTitle, item.pdtName)
                .setText(R.id.iTvPrice, MathTool.roundStr(item.price, 2))
                .setText(R.id.iTvStart, "${item.basePlace}出发")
        if (RegTool.isNotEmpty(item.tags)) {
            // Splits on any of ; , / ， 、 | and drops trailing empty pieces, so "a;b;" gives [a,
            // b]: tags 1 and 2 show and tag 3 is hidden.
            val tags = item.tags.split("[;,/，、|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            helper.getView<LinearLayout>(R.id.iLLTag).visibility = View.VISIBLE
            helper.setText(R.id.iTvTag1, tags[0])
            if (tags.size > 1) {
                helper.setText(R.id.iTvTag2, tags[1]).setVisible(R.id.iTvTag2, true)
                if (tags.size > 2) {
                    helper.setText(R.id.iTvTag3, tags[2]).setVisible(R.id.iTvTag3, true)
                } else {
                    helper.setVisible(R.id.iTvTag3, false)
                }
            } else {
                helper.setVisible(R.id.iTvTag2, false).setVisible(R.id.iTvTag3, false)
            }
        } else {
            // With no tags, the whole tag row is removed from layout.
            helper.getView<LinearLayout>(R.id.iLLTag).visibility = View.GONE
        }
        val img = helper.getView<ImageView>(R.id.iImage)
        GlideTool.loadImgRoundedCornersTop(img, item.pdtImg, DimenTool.dp2px(12f))
    }
}
