/*
 * Renders route detail entries as a list with three row types. Each RouteDetailItemVo's item type
 * selects one of three registered layouts, and convert fills that layout's views. Types 0 and 2
 * show only the content text. Type 1 shows a step card and passes taps on its layout view to the
 * adapter's child click listener.
 */
package com.vellelin.hqc.module.route.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.RouteDetailItemVo

import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.glide.GlideTool

class RouteInfoAdapter(data: ArrayList<RouteDetailItemVo>) :
    BaseMultiItemQuickAdapter<RouteDetailItemVo, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.item_route_0)
        addItemType(1, R.layout.item_route_1)
        addItemType(2, R.layout.item_route_2)
    }

    override fun convert(helper: BaseViewHolder, item: RouteDetailItemVo) {
        when (helper.itemViewType) {
            0 -> {
                helper.setText(R.id.iTv0Title, item.content)
            }

            1 -> {
                // Only the left corners are rounded, with a 12dp radius converted to pixels for
                // the current screen.
                GlideTool.loadImgRoundedCornersLeft(
                    helper.getView<ImageView>(R.id.iImageView),
                    item.data.imgUrl, DimenTool.dp2px(12f)
                )
                // stepNum is converted with toString before it is set as text, and the title and
                // tag come from item.data.
                helper.setText(R.id.iTvPos, item.data.stepNum.toString())
                    .setText(R.id.iTvTitle, item.data.title)
                    .setText(R.id.iTvInfo, item.data.tag)
                    .addOnClickListener(R.id.layout)
            }

            2 -> {
                helper.setText(R.id.iTv2Title, item.content)
            }
        }
    }
}
