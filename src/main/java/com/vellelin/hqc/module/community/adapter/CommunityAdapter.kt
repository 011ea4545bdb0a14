/*
 * Binds each CommunityVo to an item_community row. The title, content, time, read count and
 * comment count go into text views, the user name passes through DataTool.formatPhone first, and
 * the avatar loads with GlideApp.
 */
package com.vellelin.hqc.module.community.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CommunityVo

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.glide.GlideApp

/**
 * @Description    社区列表
 */
class CommunityAdapter : BaseQuickAdapter<CommunityVo, BaseViewHolder>(R.layout.item_community) {

    override fun convert(helper: BaseViewHolder, item: CommunityVo) {
        helper.setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvContent, item.content)//内容
                .setText(R.id.iTvName, DataTool.formatPhone(item.userName))//用户名
                .setText(R.id.iTvTime, item.createTime)//时间
                .setText(R.id.iTvRead, item.viewNum)//阅读
                .setText(R.id.iTvComment, item.sayNum)//评论

        // The avatar is center-cropped to fill iIcon, and each bind reloads it for the current
        // item because rows are recycled.
        GlideApp.with(mContext)
                .load(item.userHead)
                .centerCrop()
                .into(helper.getView<ImageView>(R.id.iIcon))
    }
}
