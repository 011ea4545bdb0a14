/*
 * Binds a mixed home-feed list for a RecyclerView: each MainVo's item type picks one of four
 * layouts, and convert fills the recycled holder from the matching sub-object (route, community,
 * product or scenic). Types 0 and 3 share item_main0 and identical binding code, differing only in
 * which field they read. Taps are registered per child view with addOnClickListener, so the owning
 * screen receives them through the adapter's item-child click listener and tells them apart by
 * view id. loadImg is shared by the route, scenic and product branches for their main image.
 */
package com.vellelin.hqc.module.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.MainVo
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideApp
import talex.zsw.basecore.util.glide.GlideCircleTransform

class MainAdapter(data:ArrayList<MainVo>): BaseMultiItemQuickAdapter<MainVo, BaseViewHolder> (data) {
    /**
     * Types 0 and 3 map to the same layout, so both branches of convert can use the same view ids
     * (iTvTitle, iTvInfo, iIvImage, layout0).
     */
    init {
        addItemType(0, R.layout.item_main0)  //线路
        addItemType(1, R.layout.item_main1)  //社区
        addItemType(2, R.layout.item_main2)  //产品
        addItemType(3, R.layout.item_main0)  //景点
    }

    override fun convert(helper: BaseViewHolder, item: MainVo) {
        when (helper.itemViewType) {
            0->{
                //线路
                var txt = ""
                // txt joins context and tag with a newline only when both are non-empty: context
                // "A" with tag "B" gives "A\nB", a tag alone gives "B", and neither gives "".
                val data = item.route
                if (RegTool.isNotEmpty(data.context)) {
                    txt += data.context
                }
                if (RegTool.isNotEmpty(data.tag)) {
                    if (RegTool.isNotEmpty(txt)) {
                        txt += "\n"
                    }
                    txt += data.tag
                }

                helper.setText(R.id.iTvTitle, data.proName)
                        .setText(R.id.iTvInfo, txt)
                helper.setText(R.id.iTvRead, data.videoNum).setText(R.id.iTvComment,data.sayNum)
                // Visibility of the play icon is set on every bind so a recycled holder does not
                // keep the previous item's state; it shows only when proVideo is non-empty.
                helper.setVisible(R.id.iIvPlay, RegTool.isNotEmpty(data.proVideo))
                        .addOnClickListener(R.id.layout0)

                val iIvImage = helper.getView<ImageView>(R.id.iIvImage)
                loadImg(iIvImage, data.posterImg)
            }
            1->{
                // 社区(最多显示5个)
                val data = item.community
                if (data.total > 0) {
                    // list is read by position without a bounds check, so these branches rely on
                    // list holding at least min(total, 5) entries.
                    val vo = data.list[0]
                    // Passing true to setGone makes the row visible. Row i is shown only when
                    // total is greater than i, and hidden otherwise, as holders are recycled.
                    helper.setGone(R.id.i1LL0, true)
                    helper.setText(R.id.i1TvTitle0,vo.title)
                    helper.setText(R.id.i1TvName0,DataTool.formatPhone(vo.userName))
                    helper.setText(R.id.i1TvRead0,vo.viewNum).setText(R.id.i1TvComment0,vo.sayNum)
                    GlideApp.with(mContext).load(vo.userHead).centerCrop().into(helper.getView<ImageView>(R.id.i1Photo0))
                } else helper.setGone(R.id.i1LL0, false)
                if (data.total > 1) {
                    val vo = data.list[1]
                    helper.setGone(R.id.i1LL1, true)
                    helper.setText(R.id.i1TvTitle1,vo.title)
                    helper.setText(R.id.i1TvName1,DataTool.formatPhone(vo.userName))
                    helper.setText(R.id.i1TvRead1,vo.viewNum).setText(R.id.i1TvComment1,vo.sayNum)
                    GlideApp.with(mContext).load(vo.userHead).centerCrop().into(helper.getView<ImageView>(R.id.i1Photo1))
                } else helper.setGone(R.id.i1LL1, false)
                if (data.total > 2) {
                    val vo = data.list[2]
                    helper.setGone(R.id.i1LL2, true)
                    helper.setText(R.id.i1TvTitle2,vo.title)
                    helper.setText(R.id.i1TvName2,DataTool.formatPhone(vo.userName))
                    helper.setText(R.id.i1TvRead2,vo.viewNum).setText(R.id.i1TvComment2,vo.sayNum)
                    GlideApp.with(mContext).load(vo.userHead).centerCrop().into(helper.getView<ImageView>(R.id.i1Photo2))
                } else helper.setGone(R.id.i1LL2, false)
                if (data.total > 3) {
                    val vo = data.list[3]
                    helper.setGone(R.id.i1LL3, true)
                    helper.setText(R.id.i1TvTitle3,vo.title)
                    helper.setText(R.id.i1TvName3,DataTool.formatPhone(vo.userName))
                    helper.setText(R.id.i1TvRead3,vo.viewNum).setText(R.id.i1TvComment3,vo.sayNum)
                    GlideApp.with(mContext).load(vo.userHead).centerCrop().into(helper.getView<ImageView>(R.id.i1Photo3))
                } else helper.setGone(R.id.i1LL3, false)
                if (data.total > 4) {
                    val vo = data.list[4]
                    helper.setGone(R.id.i1LL4, true)
                    helper.setText(R.id.i1TvTitle4,vo.title)
                    helper.setText(R.id.i1TvName4,DataTool.formatPhone(vo.userName))
                    helper.setText(R.id.i1TvRead4,vo.viewNum).setText(R.id.i1TvComment4,vo.sayNum)
                    GlideApp.with(mContext).load(vo.userHead).centerCrop().into(helper.getView<ImageView>(R.id.i1Photo4))
                } else helper.setGone(R.id.i1LL4, false)

                // Listeners are added to all five rows whatever their visibility; rows hidden with
                // setGone(false) cannot be tapped, so only rows backed by data deliver clicks.
                helper.addOnClickListener(R.id.i1LL0)
                    .addOnClickListener(R.id.i1LL1)
                    .addOnClickListener(R.id.i1LL2)
                    .addOnClickListener(R.id.i1LL3)
                    .addOnClickListener(R.id.i1LL4)
                    .addOnClickListener(R.id.iTvGo)
            }
            2->{
                // 产品
                val data = item.product
                helper.setText(R.id.iTvTitle, data.pdtName)
                val price = MathTool.roundStr(data.price, 2)
                helper.setText(R.id.iTvPrice, price)
                helper.setText(R.id.iTvStart, data.basePlace+"出发")
                        .addOnClickListener(R.id.layout2)

                // Every separator is stripped before the emptiness check, so a tags value made
                // only of separators, such as ";,", counts as empty and hides the tag row. The
                // split uses the same character class: semicolon, comma, slash, full-width comma,
                // 、 and |.
                if (RegTool.isNotEmpty(data.tags?.replace(Regex("[;,/，、|]"), ""))) {
                    // Example: "a;b;;" splits to [a, b, "", ""]. The last non-empty index is 1, so
                    // take(2) keeps [a, b]. Only trailing empty pieces are removed; leading or
                    // interior empty pieces stay.
                    val names = data.tags.split(Regex("[;,/，、|]"))
                    // 去掉末尾的空标签
                    val tagNames = names.take(names.indexOfLast { it.isNotEmpty() } + 1).toTypedArray()

                    (helper.getView<LinearLayout>(R.id.iLLTag)).visibility = View.VISIBLE
                    // Index 0 always exists here: the check above guarantees at least one
                    // non-empty piece, so indexOfLast is at least 0 and tagNames has at least one
                    // entry.
                    helper.setText(R.id.iTvTag1, tagNames[0])
                    // Only the second and third tag views are toggled, since the first is always
                    // filled when the row is shown. Tags beyond the third are not displayed.
                    if (tagNames.size > 1) {
                        helper.setText(R.id.iTvTag2, tagNames[1]).setVisible(R.id.iTvTag2, true)
                        if (tagNames.size > 2) {
                            helper.setText(R.id.iTvTag3, tagNames[2]).setVisible(R.id.iTvTag3, true)
                        } else {
                            helper.setVisible(R.id.iTvTag3, false)
                        }
                    } else {
                        // Both extra tag views are hidden explicitly because a recycled holder may
                        // still show tags from an earlier product.
                        helper.setVisible(R.id.iTvTag2, false).setVisible(R.id.iTvTag3, false)
                    }
                }else{
                    (helper.getView<LinearLayout>(R.id.iLLTag)).visibility = View.GONE
                }

                val iImage = helper.getView<ImageView>(R.id.iImage)
                loadImg(iImage, data.pdtImg)
            }
            3->{
                //景点
                var txt = ""
                val data = item.scenic
                if (RegTool.isNotEmpty(data.context)) {
                    txt += data.context
                }
                if (RegTool.isNotEmpty(data.tag)) {
                    if (RegTool.isNotEmpty(txt)) {
                        txt += "\n"
                    }
                    txt += data.tag
                }

                helper.setText(R.id.iTvTitle, data.proName)
                        .setText(R.id.iTvInfo, txt)
                helper.setText(R.id.iTvRead, data.videoNum).setText(R.id.iTvComment,data.sayNum)
                helper.setVisible(R.id.iIvPlay, RegTool.isNotEmpty(data.proVideo))
                        .addOnClickListener(R.id.layout0)

                val iIvImage = helper.getView<ImageView>(R.id.iIvImage)
                loadImg(iIvImage, data.posterImg)
            }
        }
    }

    /**
     * Loads url as a bitmap through a GlideCircleTransform sized 12dp with setExceptCorner flags
     * (false, false, true, true). It shows hold_2 when the load fails and cross-fades the result
     * into the view.
     */
    private fun loadImg(v:ImageView, url:String ){
        // The dp value is converted to pixels on each call, so the corner size follows the
        // device's display density.
        val transform = GlideCircleTransform(v.context, 0, DimenTool.dp2px(12.0f))
        transform.setExceptCorner(false, false, true, true)

        GlideApp.with(v.context).asBitmap().load(url).error(R.drawable.hold_2)
                .transition(BitmapTransitionOptions.withCrossFade())
                .transform(transform).into(v)

    }
}
