/*
 * Binds each favourite entry to a list row with its title, description, cover image and up to
 * three tags. Taps on the content area and on the delete button are registered as child clicks, so
 * one listener can tell them apart by view id.
 */
package com.vellelin.hqc.module.personal.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CollectVo

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideTool

class CollectAdapter : BaseQuickAdapter<CollectVo, BaseViewHolder>(R.layout.item_collect) {

    override fun convert(helper: BaseViewHolder, item: CollectVo) {
        // Both click ids reach BaseQuickAdapter's item-child click callback, not the whole-row
        // click callback.
        helper.setText(R.id.iTvTitle, item.pdtName).setText(R.id.iTvInfo, DataTool.getNotNull(JsonTool.getJsonString(item.pdtDesc)))
                .addOnClickListener(R.id.iLLContent).addOnClickListener(R.id.iTvDelete)
        // hold_1 is the placeholder drawable passed to GlideTool.
        GlideTool.loadImgCenterCrop(helper.getView<ImageView>(R.id.iIvIcon), item.pdtImg, R.drawable.hold_1)

        //设置标签
        if (RegTool.isNotEmpty(item.tags?.replace(Regex("[;,/，、|]"), ""))) {
            // Example: "new;hot,," splits into new, hot, "" and "", and dropping the trailing
            // empties leaves two tags.
            val ss = item.tags.split(Regex("[;,/，、|]")).dropLastWhile { it.isEmpty() }.toTypedArray()
            helper.getView<LinearLayout>(R.id.iLLTag).visibility = View.VISIBLE
            helper.setText(R.id.iTvTag1, ss[0])
            if (ss.size > 1) {
                // Rows are recycled, so every branch sets the visibility of tags 2 and 3
                // explicitly. setVisible(false) makes a tag invisible but keeps its space, and any
                // tag after the third is ignored.
                helper.setText(R.id.iTvTag2, ss[1]).setVisible(R.id.iTvTag2, true)
                if (ss.size > 2) {
                    helper.setText(R.id.iTvTag3, ss[2]).setVisible(R.id.iTvTag3, true)
                } else {
                    helper.setVisible(R.id.iTvTag3, false)
                }
            } else {
                helper.setVisible(R.id.iTvTag2, false).setVisible(R.id.iTvTag3, false)
            }

        } else {
            helper.getView<LinearLayout>(R.id.iLLTag).visibility = View.GONE
        }

    }


}
