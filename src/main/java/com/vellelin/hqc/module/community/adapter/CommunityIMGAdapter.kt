/*
 * Shows each CommunityImgVo's imgUrl in the row's iImage view through Util.loadImgRoundedCorners,
 * which is the only binding this adapter does.
 */
package com.vellelin.hqc.module.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CommunityImgVo
import com.vellelin.hqc.util.Util

/**
 * @Description 图片
 */
class CommunityIMGAdapter : BaseQuickAdapter<CommunityImgVo, BaseViewHolder>(R.layout.item_community_img){
    override fun convert(helper: BaseViewHolder, item: CommunityImgVo) {
        Util.loadImgRoundedCorners(helper.getView(R.id.iImage), item.imgUrl)
    }
}
