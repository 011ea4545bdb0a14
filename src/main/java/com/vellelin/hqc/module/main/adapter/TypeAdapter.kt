/*
 * Shows the category tabs and keeps at most one of them marked as selected. changeSelect and
 * cleanSelect move the isSelect flag between items and record its index in selectPos, then trigger
 * a full rebind. convert reads only each item's isSelect flag, not selectPos, so the flag and the
 * index must change together.
 */
package com.vellelin.hqc.module.main.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.MainTypeVo
import talex.zsw.basecore.util.ColorTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideTool

class TypeAdapter : BaseQuickAdapter<MainTypeVo, BaseViewHolder>(R.layout.item_main_type) {
    //当前选中的位置，-1 表示未选中
    var selectPos: Int = -1

    override fun convert(helper: BaseViewHolder, item: MainTypeVo) {
        helper.setText(R.id.iTvTitle, item.name)

        val view = helper.getView<ImageView>(R.id.iIcon)
        // A selected tab gets an orange title and shows its icon only when iconUrl is non-empty;
        // an unselected tab always hides the icon.
        if (item.isSelect) {
            helper.setTextColor(R.id.iTvTitle, ColorTool.getColorById(R.color.text_orange))
            if (RegTool.isEmpty(item.iconUrl))
                view.visibility = View.GONE
            else {
                view.visibility = View.VISIBLE
                GlideTool.loadImgCenterCrop(view, item.iconUrl, ColorDrawable(0))
            }
        } else {
            helper.setTextColor(R.id.iTvTitle, ColorTool.getColorById(R.color.text_black2))
            view.visibility = View.GONE
        }
    }

    fun changeSelect(pos: Int): Boolean {
        // Choosing the current index again returns false and skips the refresh; for example,
        // changeSelect(2) called twice redraws only on the first call.
        if (this.selectPos == pos) return false

        // The old item's flag is cleared first so no two items stay flagged at once.
        if (selectPos >= 0)
            this.data[selectPos].isSelect = false

        // An out-of-range pos leaves nothing selected while selectPos still holds the old index.
        if (data.size > pos) {
            this.data[pos].isSelect = true
            this.selectPos = pos
        }
        // A full rebind is used because both the old and the new rows may have changed.
        this.notifyDataSetChanged()
        return true
    }

    //清除选中的按钮
    fun cleanSelect() {
        if (selectPos >= 0) data[selectPos].isSelect = false
        selectPos = -1
        this.notifyDataSetChanged()
    }
}
