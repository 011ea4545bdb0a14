/*
 * Binds a TestDto to a comment row with its title, date, content and centre-cropped image. The
 * more button and the detail area are reported as child clicks.
 */
package com.vellelin.hqc.module.personal.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.test.TestDto

import talex.zsw.basecore.util.glide.GlideApp

class MyCommentAdapter : BaseQuickAdapter<TestDto,BaseViewHolder>(R.layout.item_my_comment){

    override fun convert(helper: BaseViewHolder, item: TestDto) {
        // The item's title fills both the name view and the title view.
        helper.setText(R.id.iTvName,item.title)
                .setText(R.id.iTvTime,item.date)
                .setText(R.id.iTvInfo,item.content)
                .setText(R.id.iTvTitle,item.title)
                .addOnClickListener(R.id.iIvMore).addOnClickListener(R.id.iLLDetail)
        GlideApp.with(mContext).load(item.image).centerCrop().into(helper.getView<ImageView>(R.id.iIvIcon))
    }
}
