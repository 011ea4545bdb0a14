/*
 * Binds a user's community post to a row with its title, content and time, plus view and comment
 * counts. The author's name goes through DataTool.formatPhone, and the author's avatar is loaded
 * with centre crop. The more button and the detail area are registered as child clicks.
 */
package com.vellelin.hqc.module.personal.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.MyCommunityVo

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.glide.GlideApp

class MyCommunityAdapter :BaseQuickAdapter<MyCommunityVo,BaseViewHolder>(R.layout.item_my_community){

    override fun convert(helper: BaseViewHolder, item: MyCommunityVo) {
        helper.setText(R.id.iTvTitle,item.title)
                .setText(R.id.iTvContent,item.content)
                .setText(R.id.iTvName,DataTool.formatPhone(item.userName))
                .setText(R.id.iTvTime,item.createTime)
                .setText(R.id.iTvRead,item.viewNum)
                .setText(R.id.iTvComment,item.sayNum)
                .addOnClickListener(R.id.iIvMore).addOnClickListener(R.id.iLLDetail)
        GlideApp.with(mContext).load(item.userHead).centerCrop().into(helper.getView<ImageView>(R.id.iIcon))
    }

}
