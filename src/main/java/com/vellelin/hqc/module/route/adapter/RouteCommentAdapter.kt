/*
 * Binds each TestDto to an item_route_comment row: title, date and content fill the three text
 * views, and the image is loaded through Glide with a center crop.
 */
package com.vellelin.hqc.module.route.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.test.TestDto

import talex.zsw.basecore.util.glide.GlideApp

class RouteCommentAdapter : BaseQuickAdapter<TestDto, BaseViewHolder>
    (R.layout.item_route_comment) {

    override fun convert(helper: BaseViewHolder, item: TestDto) {
        helper.setText(R.id.iTvName, item.title)
            .setText(R.id.iTvTime, item.date)
            .setText(R.id.iTvInfo, item.content)

        // The image is loaded into the holder's view on every bind, so a recycled row shows the
        // new item's image.
        GlideApp.with(mContext)
            .load(item.image)
            .centerCrop()
            .into(helper.getView<ImageView>(R.id.iIvIcon))
    }
}
