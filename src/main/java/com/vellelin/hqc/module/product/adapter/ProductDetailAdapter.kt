/*
 * Renders a product detail page as a multi-type list, where each ProductDetailItemVo's type picks
 * one of the layouts registered in init. Text, image and video rows each bind a single field. Type
 * 10 rows bind a whole trip day: day label, route, traffic mode, sights, meals, hotel, an
 * expandable scenic text and a horizontal strip of scenic pictures. Sections whose source field is
 * empty are hidden.
 */
package com.vellelin.hqc.module.product.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.ProductDetailItemVo
import com.vellelin.hqc.util.Util
import com.ms.square.android.expandabletextview.ExpandableTextView
import java.util.ArrayList
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.FullyLinearLayoutManager

class ProductDetailAdapter(data: ArrayList<ProductDetailItemVo>) : BaseMultiItemQuickAdapter<ProductDetailItemVo, BaseViewHolder>(data) {

    /**
     * Types 99 and 100 are registered, but convert binds nothing for them, so those layouts show
     * only their static content.
     */
    init {
        addItemType(0, R.layout.item_product_detail_0)
        addItemType(1, R.layout.item_product_detail_1)
        addItemType(2, R.layout.item_product_detail_2)
        addItemType(3, R.layout.item_product_detail_3)
        addItemType(10, R.layout.item_product_detail_10)
        addItemType(99, R.layout.item_product_detail_99)
        addItemType(100, R.layout.item_product_detail_100)
    }

    override fun convert(helper: BaseViewHolder, item: ProductDetailItemVo) {
        when (helper.itemViewType) {
            0 -> {
                helper.setText(R.id.iTvPoint0, item.content)
            }
            1 -> {
                Util.setImage(item.content, helper.getView<ImageView>(R.id.iImageView1))
            }
            2 -> {
                helper.setText(R.id.iText2, item.content)
            }
            3 -> {
                val jzvdStd = helper.getView<JzvdStd>(R.id.iJzvdStd)
                // Sets the video source with an empty title, then has Util fill the thumbnail from
                // the same URL.
                jzvdStd.setUp(item.videoUrl, "")
                Util.bindVideoBitmap(item.videoUrl, jzvdStd.thumbImageView)
            }
            // one day of the trip itinerary
            10 -> {
                // These defaults cover any traffic code outside 0 to 3: the text reads "other" and
                // the coach icon is reused. The codes are 0 plane, 1 high-speed rail, 2 coach and
                // 3 cruise.
                var trafficText = "其他"
                var trafficIcon = R.drawable.i_traffic_2
                when (item.trip.traffic) {
                    "0" -> {
                        trafficText = "飞机"
                        trafficIcon = R.drawable.i_traffic_0
                    }
                    "1" -> {
                        trafficText = "高铁动车"
                        trafficIcon = R.drawable.i_traffic_1
                    }
                    "2" -> {
                        trafficText = "大巴"
                        trafficIcon = R.drawable.i_traffic_2
                    }
                    "3" -> {
                        trafficText = "邮轮"
                        trafficIcon = R.drawable.i_traffic_3
                    }
                }
                // setGone shows a view when its flag is true and hides it otherwise. The traffic,
                // scenic, picture, meal and hotel sections therefore appear only when their field
                // is non-empty. A days value of 2 shows as D2.
                helper.setText(R.id.i10Day, "D" + item.trip.days)
                        .setText(R.id.i10Tripe, item.trip.startPlace + " -> " + item.trip.endPlace)
                        .setGone(R.id.iLLTraffic, RegTool.isNotEmpty(item.trip.traffic))
                        .setImageResource(R.id.i10IvTraffic, trafficIcon)
                        .setText(R.id.i10Traffic, trafficText)
                        .setText(R.id.i10TrafficCon, item.trip.trafficContext)
                        .setGone(R.id.iLLScenic, RegTool.isNotEmpty(item.trip.scenicContext))
                        .setGone(R.id.i10RecyclerView, RegTool.isNotEmpty(item.trip.scenicPics))
                        .setText(R.id.i10Scenic, item.trip.scenic)
 .setGone(R.id.iLLRepast, RegTool.isNotEmpty(item.trip.lunch))
 .setText(R.id.i10Repast, item.trip.lunch)
 .setGone(R.id.iLLHotel, RegTool.isNotEmpty(item.trip.hotel))
 .setText(R.id.i10Hotel, item.trip.hotel)

                val expandableTextView = helper.getView<ExpandableTextView>(R.id.expand_text_view)
                // Set on every bind, so a recycled row does not keep the previous day's scenic
                // text.
                expandableTextView.setText(item.trip.scenicContext)

                if (RegTool.isNotEmpty(item.trip.scenicPics)) {
                    val picAdapter = ProductPicAdapter()
                    val picRecyclerView = helper.getView<RecyclerView>(R.id.i10RecyclerView)
                    picRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayoutManager.HORIZONTAL, R.color.transparent))
                    picRecyclerView.layoutManager = FullyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    picRecyclerView.adapter = picAdapter
                    // Pictures arrive as one string split on , ， or 、, with trailing empty pieces
                    // dropped, so "p1,p2," yields two images.
                    picAdapter.replaceData(ArrayList(item.trip.scenicPics.split("[,，、]".toRegex()).dropLastWhile { it.isEmpty() }))
                }
            }
        }
    }
}
