/*
 * Lists the images picked for a new post. An item with a null uri is the add-image tile, and any
 * other item shows its image with a close button.
 */
package com.vellelin.hqc.module.community.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.UriData

/**
 * @Description    添加图片列表
 */
class CommunityAddAdapter : BaseQuickAdapter<UriData, BaseViewHolder>(R.layout.item_community_add) {

    override fun convert(helper: BaseViewHolder, item: UriData) {
        // The listener is registered on every row, including the add tile, whose close button is
        // hidden below.
        helper.addOnClickListener(R.id.iClose)
        // Both branches set iClose visibility because a recycled row may still carry the other
        // state.
        if (item.uri == null) {
            helper.setImageResource(R.id.iImage, R.drawable.i_add_img)
                .setVisible(R.id.iClose, false)
        } else {
            helper.setVisible(R.id.iClose, true)

            val options = RequestOptions()
                    .centerCrop()
                    .dontAnimate()
            val view = helper.getView<ImageView>(R.id.iImage)
            Glide.with(view.context)
                    .load(item.uri).apply(options)
                    .into(view)
        }
    }
}
