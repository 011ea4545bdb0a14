/*
 * Binds each CommentVo to an item_comment row. The user name goes through DataTool.formatPhone,
 * the creation time through Util.getTimeStr, the content is shown as is, and Glide loads headImg
 * center-cropped.
 */
package com.vellelin.hqc.module.common.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CommentVo
import com.vellelin.hqc.util.Util

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.glide.GlideApp

class CommentAdapter : BaseQuickAdapter<CommentVo, BaseViewHolder>(R.layout.item_comment) {

    override fun convert(helper: BaseViewHolder, item: CommentVo) {
        helper.setText(R.id.iTvName, DataTool.formatPhone(item.userName))
                .setText(R.id.iTvTime, Util.getTimeStr(item.createTime))
                .setText(R.id.iTvInfo, item.content)
        // This load runs on every bind, so a recycled row's icon is replaced by the current item's
        // image.
        GlideApp.with(mContext)
                .load(item.headImg)
                .centerCrop()
                .into(helper.getView<ImageView>(R.id.iIvIcon))
    }


}
