package com.vellelin.hqc.module.route.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.RouteDayVo

import talex.zsw.basecore.util.ColorTool

class RouteDayAdapter : BaseQuickAdapter<RouteDayVo, BaseViewHolder>
    (R.layout.item_reoute_day) {
    /**
     * Index of the selected day, or -1 when none is selected.
     */
    private var selectPos = -1

    override fun convert(helper: BaseViewHolder, item: RouteDayVo) {
        helper.setText(R.id.iTvTitle, item.content)

        if (item.isSelect) {
            helper.setBackgroundRes(R.id.iTvTitle, R.drawable.bg_orange_ca)
            helper.setTextColor(R.id.iTvTitle, ColorTool.getColorById(R.color.text_orange))
        } else {
            helper.setBackgroundRes(R.id.iTvTitle, R.color.transparent)
            helper.setTextColor(R.id.iTvTitle, ColorTool.getColorById(R.color.text_black2))
        }
    }

    /**
     * Sets the index directly without touching any item's isSelect flag or refreshing rows.
     */
    fun setSelectPos(pos: Int) {
        selectPos = pos
    }

    fun getSelectPos(): Int {
        return selectPos
    }

    /**
     * Moves selection to pos, clearing the previous item first. A pos at or beyond the list size
     * clears the old selection without setting a new one, and selectPos keeps the old index.
     */
    fun changeSelect(pos: Int) {
        // Reselecting the current day does nothing, so no refresh happens.
        if (selectPos==pos)return

        if (selectPos >= 0) {
            data[selectPos].isSelect = false
        }

        if (data.size > pos) {
            data[pos].isSelect = true
            selectPos = pos
        }

        notifyDataSetChanged()
    }

    /**
     * Clears the selected flag and resets the index to -1, then redraws every row.
     */
    fun cleanSelect() {
        if (selectPos >= 0) {
            data[selectPos].isSelect = false
        }
        selectPos = -1
        notifyDataSetChanged()
    }
}
