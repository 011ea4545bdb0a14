/*
 * Shows travel routes on a map with a horizontal list of stops, a day selector and a collapsible
 * side panel of actions. It opens either on one route, given by an id extra, or on a paged nearby
 * search whose results become tabs; picking a tab requests that route's detail. bindRouteDetail
 * groups the stops into per-day lists of header, distance and stop items, and bindAll or
 * bindDayInfo then rebuild the list, the polyline, the numbered markers and one highlight marker.
 * The list and the map stay in step through changeMarker, which uses firstStopPos to turn a stop's
 * whole-route index into a markerList index. markerList, points, selectMarker and firstStopPos are
 * rebuilt on each redraw, and the cached custom markers in mapList are redrawn after every map
 * clear.
 */
package com.vellelin.hqc.module.route.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CustomMapListVo
import com.vellelin.hqc.entitys.response.CustomMapVo
import com.vellelin.hqc.entitys.response.MainItemVo
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainRouteVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.ProductDetailItemVo
import com.vellelin.hqc.entitys.response.RouteDayVo
import com.vellelin.hqc.entitys.response.RouteDetailItemVo
import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.module.common.ui.CommentListActivity
import com.vellelin.hqc.module.main.ui.SearchActivity
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.product.adapter.ProductDetailAdapter
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.module.route.adapter.RouteDayAdapter
import com.vellelin.hqc.module.route.adapter.RouteInfoAdapter
import com.vellelin.hqc.module.route.contract.RouteMainContract
import com.vellelin.hqc.module.route.presenter.RouteMainPresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.DistanceUtil
import com.vellelin.hqc.util.Util

import kotlinx.android.synthetic.main.activity_route_main.*

import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.ColorTool
import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.glide.GlideTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.popupwindow.PopLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration

/**
 * Implements the contract's view callbacks bindRoute, bindTypes, bindRouteDetail and starSuccess,
 * and sends every request through mPresenter.getData with an HttpDto.
 */
class RouteMainActivity : BaseMVPActivity<RouteMainContract.Presenter>(), RouteMainContract.View {
    /**
     * Image view inside the share dialog, looked up once when the dialog is first built and given
     * each new screenshot.
     */
    private var dImage: ImageView? = null
    /**
     * Empty means search mode with tabs. getRouteDetail overwrites it with the route being shown,
     * so comments and collecting always refer to the current route.
     */
    private var id: String = ""
    /**
     * Search keyword. search picks a far larger distance radius when it is not empty.
     */
    private var keyword: String = ""
    /**
     * A missing extra leaves the field as an empty string.
     */
    override fun initArgs(intent: Intent) {
        intent.getStringExtra("id")?.let { id = it }
        intent.getStringExtra("keyword")?.let { keyword = it }
    }

    /**
     * initData sends requests through mPresenter, so it needs this to have run first.
     */
    override fun initView() {
        setContentView(R.layout.activity_route_main)
        mPresenter = RouteMainPresenter(this)
    }

    /**
     * Stays true until the delayed handler message from bindRouteDetail arrives. While it is true,
     * list scrolls and map moves do not collapse the side panel.
     */
    private var isFirst: Boolean = true
    /**
     * Cached custom markers are read into mapList first, so any redraw triggered by the first
     * response can already draw them.
     */
    override fun initData() {

        // Custom map markers cached under "OBJ_MAP" are loaded before the map exists; each gets
        // its icon later from addCustom, and addCustomMark draws one whose image has not arrived
        // yet with the plain point icon.
        var listVo = SpTool.getObject("OBJ_MAP", CustomMapListVo::class.java)
        listVo?.let {
            it.list?.let {
                mapList = it
                // An empty list gives the range 0..-1, which runs no iterations. The index is
                // passed so that addCustom can write the loaded icon back to the same entry.
                for (i in 0..(mapList.size - 1)) {
                    addCustom(mapList[i], i)
                }
            }
        }

        mTitleBar.setTitle("行程路线")
        // The search icon opens SearchActivity in route mode.
        mTitleBar.setRightIV(R.drawable.i_search, object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@RouteMainActivity, SearchActivity::class.java)
                intent.putExtra("type", "ROUTE")
                intent.putExtra("fromMain", false);
                start(intent)
            }
        })

        initRecyclerView()
        initMap()

        // Without an id, routes come from the paged search and are shown as tabs. With an id, a
        // single route is loaded and its name is shown as a plain title.
        if (RegTool.isEmpty(id)) {
            mTabLayout.visibility = View.VISIBLE
            mTvTitle.visibility = View.GONE
            search(false)
        } else {
            mTabLayout.visibility = View.GONE
            mTvTitle.visibility = View.VISIBLE
            getRouteDetail(id)
        }
    }

    /**
     * One-based page of the current search. bindTypes advances it while pages remain and sets it
     * back to 1 after the last one, and setTabLayout clears the tabs only when it is 1.
     */
    var page = 1

    /**
     * Shows or hides the type-detail panel. Taps that come too quickly after the previous one are
     * dropped by isFastClick.
     */
    @OnClick(R.id.mIvCloseType, R.id.mIvTypeMore, R.id.mLLTypeDetail, R.id.mBtnPay)
    @Optional
    fun onViewClicked(view: View) {
        if (isFastClick()) {
            return
        }
        when (view.id) {
            R.id.mIvTypeMore -> {
                mLLTypeDetail.visibility = View.VISIBLE
            }
            R.id.mIvCloseType, R.id.mLLTypeDetail -> {
                mLLTypeDetail.visibility = View.GONE
            }

        }
    }

    /**
     * True while the panel slide runs. Handlers check it so that no second slide or panel action
     * starts in the middle of one.
     */
    private var isAnim = false
    /**
     * Handles the side panel buttons. Most actions are skipped while a slide is running, and
     * collecting the route, recentering on the selection and locating the user are not.
     */
    @OnClick(R.id.mIvItemClose, R.id.mIvItemShare, R.id.mIvItemMore,
            R.id.mTvItemStar, R.id.mIvItemStar, R.id.mTvItemComment, R.id.mIvItemComment,
            R.id.mIvItemShow, R.id.mIvSelect,R.id.mIvLocation)
    @Optional
    fun onViewItemsClicked(view: View) {
        if (isFastClick()) {
            return
        }
        when (view.id) {
            R.id.mIvItemClose -> {
                if (!isAnim) {
                    showItems(false)
                }
            }
            R.id.mIvItemShow -> {
                if (!isAnim) {
                    showItems(true)
                }
            }
            R.id.mIvItemMore -> {
                showPop()
            }
            R.id.mTvItemComment, R.id.mIvItemComment -> {
                if (!isAnim) {
                    val intent = Intent(this, CommentListActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("type", 1)
                    start(intent)
                    overridePendingTransition(R.anim.activity_bottom_open, 0)
                    showItems(false)
                }
            }
            R.id.mTvItemStar, R.id.mIvItemStar -> {
                // Asks the server to add the current route id to the user's collection, with
                // errors not shown. starSuccess handles the success case.
                val model = BaseModel(true)
                model.type = "COL"
                model.colType = "ROUTE"
                model.pdtId = id
                mPresenter.getData(
                        HttpDto("https://api.travel-app.example/travel/app/user/doOptMyCollection.do", model, true).setShowError(false))
            }
            R.id.mIvItemShare -> {
                //分享
                if (!isAnim) {
                    showItems(false)
                    // The panel is hidden before the snapshot is requested. The callback stacks
                    // the header vertically above the map snapshot and the detail area: the tab
                    // bar when it is visible, otherwise the title.
                    mBaiduMap?.let {

                        it.snapshot(object : BaiduMap.SnapshotReadyCallback {
                            override fun onSnapshotReady(bitmap: Bitmap?) {
                                if (mTabLayout.visibility == View.VISIBLE) {
                                    showShareDialog(Util.createScreenShotBitmap(this@RouteMainActivity,
                                            Util.mosaicBitmapVertical(BitmapTool.view2Bitmap(mTabLayout),
                                                    bitmap, BitmapTool.view2Bitmap(mLLDetail))))
                                } else {
                                    showShareDialog(Util.createScreenShotBitmap(this@RouteMainActivity,
                                            Util.mosaicBitmapVertical(BitmapTool.view2Bitmap(mTvTitle),
                                                    bitmap, BitmapTool.view2Bitmap(mLLDetail))))
                                }

                            }
                        })
                    }
                }
            }
            R.id.mIvSelect->{
                // Pans to the highlight marker without changing the zoom. Nothing happens when no
                // stop is highlighted.
                selectMarker?.let {
                    mBaiduMap?.let {
                        it.setMapStatus(MapStatusUpdateFactory.newLatLng(selectMarker!!.position));

                    }
                }
            }
            R.id.mIvLocation->{
                moveToMyLocation()
            }

        }
    }

    /**
     * Built on the first showPop call, with its two click listeners attached then. Later calls
     * only show it again.
     */
    var popLayout: PopLayout? = null
    private fun showPop() {

        if (popLayout == null) {
            popLayout = PopLayout(this@RouteMainActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.view_pop_route2)

            popLayout!!.contentView.findViewById<TextView>(R.id.vTvIn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isAnim) {
                        if (!isFastClick()) {
                            // Each popup entry opens a web page through a browser intent, then
                            // dismisses the popup and collapses the panel.
                            start(IntentTool.getWebIntent("https://m.zuzuche.com/zijia/?partner_id=YOUR_PARTNER_ID"))
                            popLayout?.dismiss()
                            showItems(false)
                        }
                    }
                }

            })
            popLayout!!.contentView.findViewById<TextView>(R.id.vTvOut).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isAnim) {
                        if (!isFastClick()) {
                            start(IntentTool.getWebIntent("https://m-your-partner-id.zuzuche.com/"))
                            popLayout?.dismiss()
                            showItems(false)
                        }
                    }
                }

            })
        }
        // Anchored to the more button and shifted 115 dp upward, so the popup opens above it.
        popLayout?.show(mIvItemMore, 0, -DimenTool.dp2px(115f))
    }

    /**
     * Whether the panel is expanded. It changes only when a slide finishes, or in the error path
     * of showItems.
     */
    private var isShow = true
    /**
     * Slides mLLAnim horizontally by 192 dp over 500 ms. Showing animates translationX from 192 dp
     * to 0, and hiding animates from 0 to 192 dp, moving the panel to the right. The close and
     * show icons are swapped only when the animation stops.
     */
    private fun showItems(show: Boolean) {
        try {
            val width = DimenTool.dp2px(192f)
            isAnim = true
            if (show) {
                ViewAnimator.animate(mLLAnim)

                        .translationX(width.toFloat(), 0f)
                        .duration(500).start().onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        mIvItemClose.visibility = View.VISIBLE
                        mIvItemShow.visibility = View.GONE
                        isShow = true
                        isAnim = false
                    }
                })
            } else {
                ViewAnimator.animate(mLLAnim)
                        .translationX(0f, width.toFloat())
                        .duration(500).start().onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        mIvItemClose.visibility = View.GONE
                        mIvItemShow.visibility = View.VISIBLE
                        isShow = false
                        isAnim = false
                    }
                })
            }
        } catch (e: Exception) {
            // If starting the animation throws, isAnim is cleared so later taps still work. isShow
            // is taken from the close icon's visibility, so it matches what is on screen.
            isAnim = false
            isShow = mIvItemClose.visibility == View.VISIBLE
            e.printStackTrace()
        }
    }

    /**
     * True while later pages of the current search are still being fetched. onResume checks it
     * before resetting page.
     */
    var hasMore: Boolean = false
    private fun mainRoute() {
        var model = BaseModel(true)
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/routeInfoTop.do", model).setType(HttpDto.GET).setFinish(true).setErrorTitle("获取推荐线路失败"))
    }

    /**
     * A non-empty list builds the tabs, and initTabLayout loads the first route. A null or empty
     * list shows an error dialog instead.
     */
    override fun bindRoute(data: MainRouteListVo) {
        if (data.list != null && !data.list.isEmpty()) {
            initTabLayout(data.list)
        } else {
            showDialog(SweetAlertDialog.ERROR_TYPE, "获取推荐线路失败", "暂无推荐列表")
        }
    }

    /**
     * Custom map points read from the cache. addCustom fills in their icons and addCustomMark
     * draws them.
     */
    var mapList = ArrayList<CustomMapVo>()
    /**
     * Searches around the last coordinates that MyLocationListener saved. Follow-up pages pass
     * silent as true, so they show no dialog and no error, and do not finish the activity.
     */
    private fun search(silent: Boolean) {
        val model = BaseModel()
        model.startLat = SpTool.getString("STR_LATITUDE")
        model.startLong = SpTool.getString("STR_LONGITUDE")
        model.type = "ROUTE"
        model.keyWord = keyword
        // Example: with no keyword the radius is 200000. With a keyword it is 2000000000, so a
        // keyword search reaches far beyond the nearby area.
        if (RegTool.isEmpty(keyword)) {
            model.distance = "200000"
        } else {
            model.distance = "2000000000"
        }
        model.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/pageProjectDistance.do", model, silent).setType(HttpDto.GET).setShowError(!silent).setFinish(!silent))
    }

    /**
     * Example with pages = 3: page 1 replaces the tabs and sets page to 2 and fetches silently;
     * page 2 appends its tabs; page 3 equals pages, so hasMore becomes false and page goes back to
     * 1.
     */
    override fun bindTypes(data: MainTypeItemVo) {
        if (!data.list.isEmpty()) {
            disDialog()
            setTabLayout(data.list)
            // The first page is the only one whose setTabLayout call loads a route, because page
            // is still 1 at that point.
            if (data.pages == page) {
                hasMore = false
                page = 1
            } else {
                hasMore = true
                page++
                search(true)
            }

        } else {
            // An empty result shows the no-result dialog, whichever page it arrives on.
            showDialog(SweetAlertDialog.NORMAL_TYPE, "未能搜到『$keyword』相关数据", "", "确定", null, finishListener, null)
        }
    }

    /**
     * Stores the id before the request, so that the comment and collect actions target this route.
     */
    private fun getRouteDetail(id: String) {
        this.id = id
        val model = BaseModel()
        model.projectId = id
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/projectDetail.do", model).setType(HttpDto.GET))
    }

    /**
     * The content blocks shown in mRvType. addItem appends to it, and it is replaced for each
     * route detail that has content.
     */
    private var listData = ArrayList<ProductDetailItemVo>()

    @Suppress("NAME_SHADOWING")
    override fun bindRouteDetail(data: TypeDetailVo) {
        mTvTitle.text = data.platfromProject.proName
        mTvItemComment.text = data.platfromProject.sayNum.toString()

        if (data.projectDetailList != null && !data.projectDetailList.isEmpty()) {
            listData = ArrayList<ProductDetailItemVo>()
            mLLFoot.visibility = View.VISIBLE
            // The index is unused. Items are appended to listData in server order.
            data.projectDetailList.forEachIndexed { index, it ->
                addItem(it.type, it.conUrl, it.videoUrl)
            }
            mAdapter.replaceData(listData)
        }

        if (data.routeInfoList != null && !data.routeInfoList.isEmpty()) {
            listRouteDayStr = ArrayList()
            listRouteInfos = ArrayList()
            var lastDay = ""
            listRouteDayStr.add(RouteDayVo("全程", true))
            var routeDayList: ArrayList<RouteDetailItemVo> = ArrayList()
            markerList = ArrayList()
            points = ArrayList()
            mBaiduMap?.let {
                it.clear()
            }
            addCustomMark()
            var lastLat = 0.0
            var lastLon = 0.0
            var i = 0
            // Example: stops "D1-a", "D1-b", "D2-a" become day 1 = [header pos 0, a pos 0,
            // distance pos 1, b pos 1] and day 2 = [header pos 2, a pos 2]. A header or distance
            // item carries the index of the stop that follows it.
            data.routeInfoList.forEach {
                var step = it.stepName
                val split = it.stepName.split("-")
                if (split.isNotEmpty()) {
                    step = split[0]
                }
                // Same day: a distance item from the previous stop is added before the stop, so a
                // day alternates between stop and distance items after its header.
                if (lastDay == step) {
                    //同一天
                    //增加距离item
                    val distance = DistanceUtil.getDistance(lastLat, lastLon, it.latitude, it.longitude)
                    routeDayList.add(RouteDetailItemVo(2, distance, i))
                    lastLat = it.latitude
                    lastLon = it.longitude
                    routeDayList.add(RouteDetailItemVo(it, i))
                    i++
                } else {
                    //不同一天
                    if (!routeDayList.isEmpty()) {
                        // Closes the previous day. The check skips the empty list that exists
                        // before the first stop.
                        listRouteInfos.add(routeDayList)
                    }
                    // A new day starts with a header item, which is type 0, and the day's name is
                    // added to the day tabs.
                    routeDayList = ArrayList()
                    listRouteDayStr.add(RouteDayVo(step))
                    routeDayList.add(RouteDetailItemVo(0, step, i))
                    routeDayList.add(RouteDetailItemVo(it, i))
                    lastLat = it.latitude
                    lastLon = it.longitude
                    i++

                    lastDay = step
                }
            }
            if (!routeDayList.isEmpty()) {
                listRouteInfos.add(routeDayList)
            }
        } else {
            // A route without stops shows no days, not the previous route's.
            listRouteDayStr = ArrayList()
            listRouteInfos = ArrayList()
        }
        // Every response opens on the whole-route view, with day tab 0 selected.
        bindAll()
        adapterDay.replaceData(listRouteDayStr)
        adapterDay.setSelectPos(0)

        // One second later isFirst turns false, and from then on list scrolls and map moves
        // collapse the panel.
        mHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Shows every day, on a map cleared like bindDayInfo's. Marker pos is the index in the flat
     * adapter list, including header and distance items, which is what scrollToPositionWithOffset
     * expects on marker click; the item there carries the stop's whole-route index for changeMarker.
     */
    private fun bindAll() {
        markerList = ArrayList()
        points = ArrayList()
        mBaiduMap?.clear()
        addCustomMark()
        firstStopPos = 0
        selectMarker = null
        adapterInfo.replaceData(ArrayList())
        // Only stop items (type 1) give polyline points, so the line links the stops in route
        // order across all days.
        listRouteInfos.forEachIndexed { index, arrayList ->
            arrayList.forEachIndexed { index2, it ->
                if (it.itemType == 1) {
                    points.add(LatLng(it.data.latitude, it.data.longitude));
                }
            }
        }
        addLine()
        // i counts every item, headers and distances included, so each marker's pos is its index
        // in the flat adapter list.
        var i = 0
        listRouteInfos.forEachIndexed { index, arrayList ->
            adapterInfo.addData(arrayList)
            arrayList.forEachIndexed { index2, it ->
                if (it.itemType == 1) {
                    addMark(it.data, i)
                }
                i++
            }
        }
        layoutManager.scrollToPosition(0)
        // Item 0 is always a day header, so item 1 is the first stop when it has type 1. For the
        // whole route its pos is 0, which makes firstStopPos 0.
        if (adapterInfo.data.size > 1 && adapterInfo.data[1].itemType == 1) {
            moveTo(adapterInfo.data[1].data.latitude, adapterInfo.data[1].data.longitude)
            firstStopPos = adapterInfo.data[1].pos;
            selectMarkerPos = -1
            mBaiduMap?.let {
                val latLng = LatLng(adapterInfo.data[1].data.latitude, adapterInfo.data[1].data.longitude)
                val bundle = Bundle()
                // The highlight marker stores pos -1, so the marker click listener ignores taps on
                // it.
                bundle.putInt("pos", -1);
                val option = MarkerOptions().position(latLng).yOffset(18)
                        .extraInfo(bundle).icon(getViewSelectBitmap(adapterInfo.data[1].data.stepNum.toString()))
                // markerList[0] is now highlighted. The value stays -1 when there is no map.
                selectMarkerPos = 0
                selectMarker = mBaiduMap!!.addOverlay(option) as Marker
            }
        }

        if (adapterInfo.data.size > 1 && adapterInfo.data[1].itemType == 1) {
            moveTo(adapterInfo.data[1].data.latitude, adapterInfo.data[1].data.longitude)
        }
    }

    /**
     * pos is the day index, i.e. the day-tab index minus one. The list and markers are rebuilt for
     * one day only. firstStopPos is set to that day's first stop index, so whole-route positions from
     * scrolling are shifted back to positions in this day's markerList.
     */
    private fun bindDayInfo(pos: Int) {
        markerList = ArrayList()
        points = ArrayList()
        selectMarker = null;
        mBaiduMap?.let {
            it.clear()
        }
        addCustomMark()
        adapterInfo.replaceData(ArrayList())
        adapterInfo.addData(listRouteInfos[pos])
        layoutManager.scrollToPosition(0)
        listRouteInfos[pos].forEachIndexed { index, it ->
            if (it.itemType == 1) {
                points.add(LatLng(it.data.latitude, it.data.longitude));
            }
        }
        addLine()
        var i = 0
        // Here i counts the items of this day only, so a marker's pos is its index in this day's
        // adapter list, which the adapter now holds.
        listRouteInfos[pos].forEachIndexed { index, it ->
            if (it.itemType == 1) {
                addMark(it.data, i)
            }
            i++
        }

        if (adapterInfo.data.size > 1 && adapterInfo.data[1].itemType == 1) {
            moveTo(adapterInfo.data[1].data.latitude, adapterInfo.data[1].data.longitude)
            // Example: for day 2 of the three-stop route, the first stop has pos 2. firstStopPos
            // becomes 2, and a scrolled item with pos 2 maps to markerList[0].
            firstStopPos = adapterInfo.data[1].pos
            selectMarkerPos = -1;
            mBaiduMap?.let {
                val latLng = LatLng(adapterInfo.data[1].data.latitude, adapterInfo.data[1].data.longitude)
                val bundle = Bundle()
                bundle.putInt("pos", -1);
                val option = MarkerOptions().position(latLng).yOffset(15)
                        .extraInfo(bundle).icon(getViewSelectBitmap(adapterInfo.data[1].data.stepNum.toString()))
                selectMarkerPos = 0
                selectMarker = mBaiduMap!!.addOverlay(option) as Marker
            }
        }
    }

    private var listRouteDayStr = ArrayList<RouteDayVo>()
    private var listRouteInfos = ArrayList<ArrayList<RouteDetailItemVo>>()
    /**
     * Maps type "img" to view type 1, "text" to 2 and "video" to 3, keeping the video URL on the
     * item. Any other type is dropped.
     */
    private fun addItem(type: String, url: String, videoUrl: String) {
        if (type == "img") {
            listData.add(ProductDetailItemVo(1, url))
        } else if (type == "text") {
            listData.add(ProductDetailItemVo(2, url))
        } else if (type == "video") {
            val element = ProductDetailItemVo(3, url)
            element.videoUrl = videoUrl
            listData.add(element)
        }
    }

    /**
     * Collapses the panel and switches the star icon to the filled image.
     */
    override fun starSuccess() {
        RxToast.success("收藏成功")
        showItems(false)
        mIvItemStar.setImageResource(R.drawable.i_star_yes)
    }

    /**
     * Tab 0 of the day adapter is the whole route, and tab n is day n-1 in listRouteInfos.
     */
    private val adapterDay = RouteDayAdapter()
    private val adapterInfo = RouteInfoAdapter(ArrayList())
    private val mAdapter = ProductDetailAdapter(ArrayList())
    /**
     * Shared by the stop list, the scroll listener and the marker click listener, which scrolls it
     * to a tapped marker's item.
     */
    private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    private fun initRecyclerView() {
        // Tab 0 redraws the whole route. Any other tab i redraws day i-1.
        adapterDay.setOnItemClickListener { adapter, view, i ->
            if (!isFastClick()) {
                adapterDay.changeSelect(i)
                if (i == 0) {
                    bindAll()
                } else {
                    bindDayInfo(i - 1)
                }
            }
        }
        adapterDay.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mRvDay.addItemDecoration(DividerItemDecoration(LinearLayoutManager.HORIZONTAL, R.color.transparent))
        mRvDay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvDay.adapter = adapterDay

        // A child click on a stop opens its scenic page by linkId.
        adapterInfo.setOnItemChildClickListener { adapter, view, position ->
            if (!isFastClick()) {
                val item = adapter.getItem(position) as RouteDetailItemVo
                val intent = Intent(this, ScenicActivity::class.java)
                intent.putExtra("id", item.data.linkId)
                startActivity(intent)
            }
        }
        adapterInfo.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayoutManager.HORIZONTAL, R.color.transparent))
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapterInfo
        // Registered on the view tree observer. On each scroll change it collapses the panel once
        // isFirst is false and no slide is running, then highlights the stop of the first visible
        // item.
        mRecyclerView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                if (!isFirst && isShow && !isAnim) {
                    showItems(false)
                }

                // A visible header or distance item highlights the stop after it, because it
                // carries that stop's index.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < adapterInfo.data.size) {
                    val item = adapterInfo.getItem(firstVisibleItemPosition)
                    item?.let {
                        changeMarker(it.pos)
                    }
                }

            }
        })

        mRvType.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        mRvType.layoutManager = LinearLayoutManager(this)
        mRvType.adapter = mAdapter
    }

    /**
     * Route ids in tab order, so a tab's position indexes its id.
     */
    private var ids = ArrayList<String>()
    /**
     * Selecting a tab loads that route. Reselecting or unselecting a tab does nothing.
     */
    private val selectListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            getRouteDetail(ids[tab.position])
        }

    }

    //初始化TabLayout
    private fun initTabLayout(list: List<MainRouteVo>) {
        // The listener is attached only after the tabs are added, so the first route is requested
        // explicitly. bindRoute only calls this with a non-empty list, so ids[0] exists.
        ids = ArrayList()
        mTabLayout.removeAllTabs()
        list.forEach {
            mTabLayout.addTab(mTabLayout.newTab().setText("    ${it.proName}    "))
            ids.add(it.id)
        }
        mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        mTabLayout.addOnTabSelectedListener(selectListener)
        getRouteDetail(ids[0])
    }

    /**
     * Set only by the first location fix, while the latitude is still 0.0.
     */
    private var mCurrentLat = 0.0
    private var mCurrentLon = 0.0
    private var mCurrentAccracy: Float = 0f
    /**
     * Never changed, so the location layer always shows direction 0.
     */
    private var mCurrentDirection = 0
    private var myLocLatLng: LatLng? = null
    private var mBaiduMap: BaiduMap? = null
    private var isFirstLoc = true // 是否首次定位
    private var myLocationData: MyLocationData? = null
    private var mLocClient: LocationClient? = null
    private val myListener = MyLocationListener()


    /**
     * Starts the map with no tilt at zoom 14, then attaches the listeners and starts location
     * updates.
     */
    private fun initMap() {
        mBaiduMap = mMapView.map
        val builder = MapStatus.Builder()
        // Overlook 0 keeps the map flat, with no tilt.
        builder.overlook(0f).zoom(14f)
        mBaiduMap?.let {
            it.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }


        initListener()
        initLocation()
    }

    /**
     * A finished map move collapses the panel under the same conditions as a list scroll.
     */
    private fun initListener() {
        val mapStatusListener = object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeFinish(p0: MapStatus) {
                if (!isFirst && isShow && !isAnim) {
                    showItems(false)
                }
            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus?) {

            }

            override fun onMapStatusChangeStart(p0: MapStatus, p1: Int) {
            }

        }
        mBaiduMap?.let {
            it.setOnMapStatusChangeListener(mapStatusListener)
        }

        mBaiduMap?.let {
            it.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
                override fun onMapLoaded() {
                    // The zoom controls are moved once the map has loaded.
                    mMapView.setZoomControlsPosition(Point(0, 10));
                }
            })
        }

        mBaiduMap?.let {
            it.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
                // Custom markers open the product page. Route markers scroll the list to their
                // stored pos, and a negative pos is ignored. changeMarker takes the whole-route
                // stop index, which the list item at that pos carries.
                override fun onMarkerClick(marker: Marker?): Boolean {

                    var extraInfo = marker!!.extraInfo
                    if (extraInfo.getBoolean("custom", false)) {
                        var data = extraInfo.getSerializable("data") as CustomMapVo
                        val intent = Intent(this@RouteMainActivity, ProductDetailActivity::class.java)
                        intent.putExtra("id", data.pdtId)

                        start(intent)
                    } else {
                        // Route markers store their flat list index as pos. The highlight marker
                        // stores -1, so it is skipped.
                        val pos = extraInfo.getInt("pos")
                        if (pos >= 0) {
                            try {
                                layoutManager.let {
                                    it.scrollToPositionWithOffset(pos, 0)
                                    it.setStackFromEnd(true)
                                }
                                // A pos outside the current list throws here, and the exception is
                                // caught and only logged.
                                changeMarker(adapterInfo.data[pos].pos)
                            } catch (e: Exception) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Returning true marks the tap as handled by this listener.
                    return true
                }
            })
        }
    }

    /**
     * The listener is registered before the client starts, so the first fix is delivered to it.
     */
    private fun initLocation() {

        mBaiduMap?.let {
            it.isMyLocationEnabled = true
        }
        mLocClient = LocationClient(this);
        mLocClient?.let {
            it.registerLocationListener(myListener);
        }
        val option = LocationClientOption()
        option.isOpenGps = true//?是否开启GPS定位 ??
        // bd09ll coordinates match the map's own system, so fixes can be drawn without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型

        // 1000 * 60 * 2 = 120000 ms, so a fix is requested every two minutes.
        option.setScanSpan(1000 * 60 * 2)
        mLocClient?.let {
            it.setLocOption(option)
        }
        mLocClient?.let {
            it.start();
        }

        mBaiduMap?.let {
            it.setMyLocationConfiguration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, null));

        }
        val builder = MapStatus.Builder()
        builder.overlook(0f).zoom(14f)
        mBaiduMap?.let {
            it.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }
    }

    /**
     * Pans to the last fix and keeps the zoom. mIvLocation is made visible only in
     * MyLocationListener, once a fix has arrived.
     */
    private fun moveToMyLocation() {
        val builder = MapStatus.Builder()
        builder.target(myLocLatLng)
        mBaiduMap?.let {
            it.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }
    }

    /**
     * Draws a numbered marker labelled with stepNum, storing the stop and its pos. markerList
     * keeps the order of the calls, which is stop order, and changeMarker indexes it that way.
     */
    private fun addMark(itemVo: TypeDetailVo.RouteInfoListEntity, pos: Int) {

        mBaiduMap?.let {
            val latLng = LatLng(itemVo.latitude, itemVo.longitude)
            val bundle = Bundle()
            bundle.putSerializable("data", itemVo);
            bundle.putInt("pos", pos);
            val option = MarkerOptions().position(latLng).extraInfo(bundle).yOffset(15).icon(getViewBitmap(itemVo.stepNum.toString()))
            markerList.add(mBaiduMap?.addOverlay(option) as Marker)
        }

    }

    var firstStopPos = 0;
    /**
     * Index into markerList of the highlighted stop, or -1 when none is highlighted yet.
     */
    private var selectMarkerPos = -1
    /**
     * pos is a stop's whole-route index (an item's pos, not its place in the list). Subtracting
     * firstStopPos turns it into an index in markerList, and an index out of range is caught and
     * ignored. selectMarkerPos avoids redrawing when the same stop is still first.
     */
    private fun changeMarker(pos: Int) {
        var pos = pos - firstStopPos;
        if (selectMarkerPos != pos) {
            try {
                selectMarker?.let {
                    // Moves the single highlight overlay instead of adding a new one, so only one
                    // selection shows at a time.
                    it.position = markerList[pos].position;
                }
                var itemVo = markerList[pos].extraInfo.getSerializable("data") as TypeDetailVo.RouteInfoListEntity
                selectMarker?.let {
                    it.icon = getViewSelectBitmap(itemVo.stepNum.toString())
                }
                selectMarkerPos = pos
                mBaiduMap?.let {
                    // Pans to the stop without animation and keeps the zoom.
                    it.setMapStatus(MapStatusUpdateFactory.newLatLng(markerList[pos].position));
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders the view_marker_select layout with the given label into a marker icon. The view is
     * measured with UNSPECIFIED specs so it takes its natural size, and laid out at that size
     * before fromView captures it.
     */
    private fun getViewSelectBitmap(text: String): BitmapDescriptor {
        val view = LayoutInflater.from(this).inflate(R.layout.view_marker_select, null);
        val textView = view.findViewById<TextView>(R.id.vTvPos);
        textView.text = text
        // getViewBitmap repeats these steps with view_marker, and addCustom with view_marker2.
        view.setDrawingCacheEnabled(true)
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.getMeasuredWidth(), // 测量大小
                view.getMeasuredHeight());
        view.buildDrawingCache()
        return BitmapDescriptorFactory.fromView(view)
    }

    private var markerList = ArrayList<Marker>()
    private var selectMarker: Marker? = null
    /**
     * Builds the normal numbered icon for a stop marker.
     */
    private fun getViewBitmap(text: String): BitmapDescriptor {
        val view = LayoutInflater.from(this).inflate(R.layout.view_marker, null);
        val textView = view.findViewById<TextView>(R.id.vTvPos)
        textView.text = text;
        view.setDrawingCacheEnabled(true)
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.getMeasuredWidth(), // 测量大小
                view.getMeasuredHeight());
        view.buildDrawingCache()
        return BitmapDescriptorFactory.fromView(view)
    }

    //绘制线段
    private fun addLine() {
        // A line needs at least two stops, so a route or day with a single stop draws only its
        // marker.
        if (points != null && points.size > 1) {
            val option = PolylineOptions().width(5).color(ColorTool.getColorById(R.color.text_orange)).points(points);
            mBaiduMap?.let {
                mBaiduMap?.addOverlay(option);
            }
        }
    }

    //跳至对应地点
    private fun moveTo(lat: Double, lon: Double) {
        // Jumps without animation and keeps the current zoom.
        val latLng = LatLng(lat, lon)
        mBaiduMap?.let {
            it.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Forwards the resume to the map view.
     */
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        // page is reset on resume so a search started later rebuilds the tabs from scratch, but
        // not while later pages of the current search are still being fetched.
        if (!hasMore) page = 1
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    /**
     * Stops location updates, turns off the location layer, destroys the map view, drops the
     * pending isFirst message and recycles the last share screenshot.
     */
    override fun onDestroy() {
        super.onDestroy()
        mLocClient?.stop();
        mBaiduMap?.setMyLocationEnabled(false)
        mMapView.onDestroy()
        mHandler.removeMessages(0);
        if (shareBitmap != null) {
            shareBitmap?.recycle()
            shareBitmap = null
        }
    }

    /**
     * Stop coordinates for the current polyline, rebuilt by bindAll and bindDayInfo.
     */
    var points = ArrayList<LatLng>();
    /**
     * Its only message, sent from bindRouteDetail, turns off isFirst.
     */
    private val mHandler = object : android.os.Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            isFirst = false
        }
    }

    /**
     * Each fix is saved as strings where search reads it. It updates the location dot, using the
     * radius as accuracy, and is stored for moveToMyLocation.
     */
    inner class MyLocationListener : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null || mMapView == null)
                return
            // Only the first fix sets these, because they start at 0.0.
            if (mCurrentLat == 0.0) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
            }

            // Saved on every fix, so the next search starts from the latest position.
            SpTool.saveString("STR_LATITUDE", location.latitude.toString())
            SpTool.saveString("STR_LONGITUDE", location.longitude.toString())

            mCurrentAccracy = location.getRadius();
            myLocationData = MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection.toFloat())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build()

            mBaiduMap?.let {
                it.setMyLocationData(myLocationData);
            }

            myLocLatLng = LatLng(location.getLatitude(), location.getLongitude());


            // The locate button is shown only once a fix exists.
            mIvLocation.visibility = View.VISIBLE
        }

    }

    /**
     * The screenshot currently shown in the share dialog. It is recycled by the next share, by
     * cancel and by onDestroy.
     */
    internal var shareBitmap: Bitmap? = null
    internal var shareDialog: Dialog? = null
    /**
     * The dialog is created once. Cancel recycles the current screenshot, and each call recycles
     * the previous one before showing its own.
     */
    private fun showShareDialog(bitmap: Bitmap) {
        shareBitmap?.recycle()
        shareBitmap = bitmap

        if (shareDialog == null) {
            shareDialog = Dialog(this@RouteMainActivity, R.style.dialog)
            shareDialog?.setContentView(R.layout.dialog_share)
            shareDialog?.setCanceledOnTouchOutside(false)
            val windowManager = window.windowManager
            val display = windowManager.defaultDisplay
            val lp = shareDialog!!.window!!.attributes
            // Example: on a 1080 x 1920 display the dialog is 864 x 1728.
            lp.width = (display.width * 0.8f).toInt() //设置宽度
            lp.height = (display.height * 0.9f).toInt()
            shareDialog!!.window!!.attributes = lp
            dImage = shareDialog?.findViewById<ImageView>(R.id.dImage)
            shareDialog?.findViewById<TextView>(R.id.dTvSure)?.let {
                it.setOnClickListener(ShareClickListener(this, bitmap))
            }
            shareDialog?.findViewById<TextView>(R.id.dTvCancel)?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Cancel recycles the bitmap and closes the dialog. The next share call
                        // supplies a new bitmap.
                        shareBitmap?.recycle()
                        if (shareDialog != null)
                            shareDialog!!.dismiss()
                    }
                })
            }
        }
        dImage?.let {
            it.setImageBitmap(bitmap)
        }
        shareDialog?.let {
            it.show()
        }
    }

    /**
     * 添加标记
     */
    private fun addCustomMark() {
        // Runs after each map clear, because clearing removes every overlay. These markers are not
        // added to markerList, so they do not shift its indexes.
        mBaiduMap?.let {
            mapList.forEachIndexed { index, customMapVo ->

                val latLng = LatLng(customMapVo.latitude, customMapVo.longitude)
                val bundle = Bundle()
                bundle.putSerializable("data", customMapVo);
                // The custom flag makes a marker click open the product page instead of scrolling
                // the list.
                bundle.putBoolean("custom", true);
                // A marker needs an icon, so one whose image has not arrived yet shows the plain point.
                val option = MarkerOptions().position(latLng).extraInfo(bundle).yOffset(15)
                        .icon(customMapVo.bitmapDescriptor ?: BitmapDescriptorFactory.fromResource(R.drawable.i_point))
                mBaiduMap!!.addOverlay(option)

            }
        }
    }

    /**
     * Loads the icon image asynchronously, then stores the rendered marker on mapList[pos].
     * Until this finishes, addCustomMark draws the marker with the plain point icon.
     */
    private fun addCustom(itemVo: CustomMapVo, pos: Int) {

        GlideTool.loadImageSimpleTarget(this, itemVo.icon, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                LogTool.a();

                val view = LayoutInflater.from(this@RouteMainActivity).inflate(R.layout.view_marker2, null);
                view.findViewById<ImageView>(R.id.vImageView).setImageBitmap(resource);
                view.setDrawingCacheEnabled(true)
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                view.layout(0, 0, view.measuredWidth, // 测量大小
                        view.measuredHeight);
                view.buildDrawingCache()
                val bitmap = BitmapDescriptorFactory.fromView(view)
                // Only the cached entry is updated. A custom marker already drawn keeps the point
                // icon until the next redraw reads this descriptor.
                mapList.get(pos).bitmapDescriptor = bitmap;
            }
        })

    }

    /**
     * Search results delivered by event go through the same page-aware tab handling.
     */
    @Subscribe
    fun onEvent(event: MainTypeItemVo) {
        setTabLayout(event.list)
    }

    /**
     * Only the "closeRouteMain" string finishes the activity. Any other string is ignored.
     */
    @Subscribe
    fun onEvent(event: String) {
        if ("closeRouteMain" == event) {
            finish()
        }
    }

    /**
     * On page 1 the listener is detached while the tabs are replaced, so removing and adding tabs
     * requests no detail, and then the first route is loaded explicitly. On later pages names and
     * ids are only appended. Example: page 1 with 10 routes followed by page 2 with 5 routes gives
     * 15 tabs and 15 ids.
     */
    private fun setTabLayout(list: List<MainItemVo>) {
        if (page == 1) {
            mTabLayout.removeOnTabSelectedListener(selectListener)
            mTabLayout.removeAllTabs()
            ids = ArrayList()
        }
        list.forEachIndexed { index, data ->
            mTabLayout.addTab(mTabLayout.newTab().setText(data.proName))
            ids.add(data.id)
        }
        if (page == 1) {
            mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            mTabLayout.addOnTabSelectedListener(selectListener)
            getRouteDetail(ids[0])
        }
    }
}
