/*
 * Fills a consultation row with the asker's question, the reply and the product name. The more
 * button and the detail area are registered as child clicks, and the reply block appears only when
 * a reply name exists.
 */
package com.vellelin.hqc.module.personal.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ConsultVo
import com.vellelin.hqc.util.Util

import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.glide.GlideApp

class ConsultAdapter : BaseQuickAdapter<ConsultVo,BaseViewHolder>(R.layout.item_consult){

    override fun convert(helper: BaseViewHolder, item: ConsultVo) {
        helper.setText(R.id.iTvName,DataTool.formatPhone(item.userName))
                .setText(R.id.iTvTime,Util.getTimeStr(item.createTime))
                .setText(R.id.iTvInfo,item.content)
                .setText(R.id.iTvName2,item.reName)
                .setText(R.id.iTvTime2,Util.getTimeStr(item.reTime))
                .setText(R.id.iTvInfo2,item.reContent)
                .setText(R.id.iTvTitle,item.pdtName)
                .setGone(R.id.iLLAnswer,RegTool.isNotEmpty(item.reName))
                .addOnClickListener(R.id.iIvMore).addOnClickListener(R.id.iLLDetail)


        // The avatar comes from the saved preference, not from the item, so every row shows the
        // same picture, and the preference is read again on each bind.
        val photoUrl = SpTool.getString("STR_USER_PHOTO")
        GlideApp.with(mContext).load(photoUrl).centerCrop().into(helper.getView<ImageView>(R.id.iIcon))
    }
}
