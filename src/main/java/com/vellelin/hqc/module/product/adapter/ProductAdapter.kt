/*
 * Binds ProductVo items into list rows with title, two-decimal price, the bare base place, up to
 * three tags and an image with its left corners rounded by 12 dp. Tag views are shown or hidden on
 * every bind, so a recycled row never keeps tags from its previous item.
 */
package com.vellelin.hqc.module.product.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ProductVo
import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideTool

class ProductAdapter : BaseQuickAdapter<ProductVo, BaseViewHolder>(R.layout.item_product) {
    override fun convert(helper: BaseViewHolder, item: ProductVo) {
        helper.setText(R.id.iTvTitle, item.pdtName)
                .setText(R.id.iTvPrice, MathTool.roundStr(item.price, 2))
                .setText(R.id.iTvStart, "${item.basePlace}")
        if (RegTool.isNotEmpty(item.tags)) {
            // Separators are ; , / ， 、 and |, and only trailing empty pieces are removed. For
            // example, "x|y|z|w" gives four entries, of which the first three are shown.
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
            // Empty or missing tags remove the tag row from layout.
            helper.getView<LinearLayout>(R.id.iLLTag).visibility = View.GONE
        }
        val img = helper.getView<ImageView>(R.id.iImage)
        GlideTool.loadImgRoundedCornersLeft(img, item.pdtImg, DimenTool.dp2px(12f))
    }
}
