/*
 * Shows a list of image address strings as center-cropped pictures loaded through GlideTool, with
 * the hold_2 drawable passed as each row's placeholder.
 */
package com.vellelin.hqc.module.product.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import talex.zsw.basecore.util.glide.GlideTool

class ProductPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_pic) {
    override fun convert(helper: BaseViewHolder, item: String) {
        GlideTool.loadImgCenterCrop(helper.getView<ImageView>(R.id.iIvImage), item, R.drawable.hold_2)
    }
}
