/*
 * Binds each CommunityCommentVo to an item_community_comment row. The row shows the formatted user
 * name, a time string from Util.getTimeStr, the comment text and a center-cropped avatar.
 */
package com.vellelin.hqc.module.community.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CommunityCommentVo
import com.vellelin.hqc.util.Util

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.glide.GlideApp

/**
 * @Description 回复列表
 */
class CommunityCommentAdapter : BaseQuickAdapter<CommunityCommentVo, BaseViewHolder>(R.layout.item_community_comment) {

    override fun convert(helper: BaseViewHolder, item: CommunityCommentVo) {
        // userName passes through DataTool.formatPhone before display, as in CommunityAdapter.
        helper.setText(R.id.iTvName, DataTool.formatPhone(item.userName))
            .setText(R.id.iTvTime, Util.getTimeStr(item.createTime))
            .setText(R.id.iTvInfo, item.content)
        GlideApp.with(mContext).load(item.userHead).centerCrop().into(helper.getView<ImageView>(R.id.iIvIcon))
    }
}
