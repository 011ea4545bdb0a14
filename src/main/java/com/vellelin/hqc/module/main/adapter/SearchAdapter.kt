/*
 * Binds each item entry into the same search-row layout as the route list, writing its proName and
 * a rank equal to layoutPosition plus one, with the top three ranks in text_orange and the rest in
 * text_black2.
 */
package com.vellelin.hqc.module.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.MainItemVo
import talex.zsw.basecore.util.ColorTool

class SearchAdapter : BaseQuickAdapter<MainItemVo, BaseViewHolder>(R.layout.item_search) {
    override fun convert(helper: BaseViewHolder, item: MainItemVo) {
        helper.setText(R.id.iTvTitle, item.proName)
                .setText(R.id.iTvPos, (helper.layoutPosition + 1).toString())
        // Example: position 4 shows "5" and falls to the second branch; setting the color every
        // time keeps reused rows from carrying over orange.
        if (helper.layoutPosition < 3)
            helper.setTextColor(R.id.iTvPos, ColorTool.getColorById(R.color.text_orange))
        else if (helper.layoutPosition >= 3)
            helper.setTextColor(R.id.iTvPos, ColorTool.getColorById(R.color.text_black2))
    }
}
