/*
 * Shows one product's detail page as a single RecyclerView. A header holds the banner, title,
 * tags, price, daily prices and newest comment, and the rows below are built from the detail
 * response. initData builds the header, list and tab bars, then asks the presenter for the detail
 * and the comments; the presenter answers through bindDetail and bindComment. bindDetail flattens
 * the response into listData and stores in sectionStartList the data index where each of the four
 * sections begins. The tab bar inside the header and the floating outer one use those indices both
 * to jump to a section and to follow the scroll position. Sharing captures the screen into a
 * dialog, saves it off the main thread and hands it to an ACTION_SEND chooser.
 */
package com.vellelin.hqc.module.product.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import cn.jzvd.Jzvd

import com.allure.lbanners.LMBanners
import com.allure.lbanners.adapter.LBaseAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.entitys.response.ProductDetailItemVo
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.module.common.ui.CommentListActivity
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.module.order.ui.OrderListActivity
import com.vellelin.hqc.module.personal.ui.PersonalActivity
import com.vellelin.hqc.module.product.adapter.ProductDayAdapter
import com.vellelin.hqc.module.product.adapter.ProductDetailAdapter
import com.vellelin.hqc.module.product.contract.ProductDetailContract
import com.vellelin.hqc.module.product.presenter.ProductDetailPresenter
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.CircleImageView
import com.vellelin.hqc.view.PlayImageView
import com.vellelin.hqc.view.TabLayoutAddOnClickHelper

import kotlinx.android.synthetic.main.activity_product_detail.*

import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.FileTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.glide.GlideApp
import talex.zsw.basecore.util.glide.GlideTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.popupwindow.PopLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.FullyLinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 产品详情
 */
class ProductDetailActivity : BaseMVPActivity<ProductDetailContract.Presenter>(), ProductDetailContract.View, TabLayout.OnTabSelectedListener {

    /**
     * Product id taken from the "id" extra; it stays empty when the extra is absent, and it is
     * sent with the detail, comment, collect and consult requests.
     */
    private var id = ""
    /**
     * Inflated header that is added to mAdapter as a header view, so every adapter position is one
     * past the matching index in listData.
     */
    private var headView: View? = null

    /**
     * Views inside the header layout, looked up in initHeadView; they stay null until then, which
     * is why they are reached with safe calls.
     */
    private var mTvTitle: TextView? = null
    private var mTvPrice: TextView? = null
    private var mTvStart: TextView? = null
    private var mTabInside: TabLayout? = null
    private var mLMBanners: LMBanners<ProductDetailVo.ProductPicListEntity>? = null
    private var mLLTag: LinearLayout? = null
    private var mTvTag1: TextView? = null
    private var mTvTag2: TextView? = null
    private var mTvTag3: TextView? = null
    private var mLLDate: LinearLayout? = null
    private var mRvDate: RecyclerView? = null
    private var mLLComment: LinearLayout? = null
    private var mIvCIcon: CircleImageView? = null
    private var mTvCName: TextView? = null
    private var mTvCTime: TextView? = null
    private var mTvComment: TextView? = null

    /**
     * URL currently loaded into mJzvdStd; empty means the player has not been set up yet, so the
     * first video uses setUp and later ones use changeUrl.
     */
    var curVideoUrl = ""

    override fun initArgs(intent: Intent) {
        // The id is replaced only when the extra exists; otherwise the empty default is kept.
        intent.getStringExtra("id")?.let { id = it }
    }

    override fun initView() {
        setContentView(R.layout.activity_product_detail)
        // The presenter is assigned here, so it exists before initData sends the first request.
        mPresenter = ProductDetailPresenter(this)
    }

    override fun initData() {
        // Order matters: initHeadView sets mTabInside, which initTab dereferences with !!, and the
        // header must be in mAdapter before the detail rows arrive.
        initHeadView()
        initRecyclerView()
        initTab()
        getData(false)

        mTitleBar.setTitle("产品详情")

        mTitleBar.setRightIV2(R.drawable.i_share, View.OnClickListener {
            // Takes the first child of the content root as a bitmap and passes the
            // Util.createScreenShotBitmap result to showShareDialog, which then owns and recycles
            // it.
            val contentView = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            showShareDialog(Util.createScreenShotBitmap(this, BitmapTool.view2Bitmap(contentView)))

        })
        mTitleBar.setRightIV(R.drawable.i_more, View.OnClickListener {
            showPop()
        })
    }

    @OnClick(R.id.mTvCall, R.id.mTvConsult, R.id.mTvBuy, R.id.mTvCollect, R.id.mTvShare,R.id.mIvVideoClose)
    @Optional
    fun onViewClicked(view: View) {
        // isFastClick returns early, so repeated quick taps trigger only one action.
        if (isFastClick()) return
        when (view.id) {
            R.id.mTvCall -> {
                start(IntentTool.getDialIntent("13800000000"))
            }
            R.id.mTvConsult -> {
                // Consult opens only for a logged-in user and passes the product id as the "id"
                // extra.
                if (isLogin()) {
                    val intent = Intent(this, ConsultActivity::class.java)
                    intent.putExtra("id", id)
                    start(intent)
                }
            }
            R.id.mTvBuy -> {
                choose()
            }
            R.id.mTvCollect -> {
                if (isLogin()) {
                    // Collect request with type COL and colType PRODUCT for this product, sent
                    // silently with errors hidden; the star icon changes only in collectSuccess.
                    val query = BaseModel(true)
                    query.type = "COL"
                    query.colType = "PRODUCT"
                    query.pdtId = id
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doOptMyCollection.do", query, true).setShowError(false))
                }

            }
            R.id.mTvShare -> {

            }
            R.id.mIvVideoClose -> {
                // Pausing before hiding the overlay keeps audio from playing on after the video
                // closes; onBackPressed repeats the same steps.
                mJzvdStd?.mediaInterface?.pause()
                mJzvdStd?.onStatePause()

                mRLVideo.visibility = View.GONE
                mIvVideoClose.visibility = View.GONE
            }
        }
    }

    /**
     * Three cases. With no detail loaded yet it refetches with a visible request. With a non-empty
     * productProList it opens ProductChooseActivity with the whole detail as an extra, for
     * logged-in users only. Otherwise it shows a "cannot buy" toast.
     */
    private fun choose() {
        if (detail == null) {
            getData(false)
        } else if (detail?.productProList != null && detail!!.productProList.isNotEmpty()) {
            if (isLogin()) {
                val intent = Intent(this, ProductChooseActivity::class.java)
                intent.putExtra("detail", detail)
                start(intent)
            }
        } else {
            RxToast.error("该产品暂时无法购买")
        }
    }

    /**
     * Releases every Jzvd player so a video does not keep playing in the background, and stops the
     * banner auto-scroll; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        mLMBanners?.stopImageTimerTask()
    }

    /**
     * Back first closes the video overlay. If the overlay is hidden and Jzvd.backPress() reports
     * it handled the press, nothing more happens. Only otherwise does the activity go back.
     */
    override fun onBackPressed() {
        if (mRLVideo.visibility == View.VISIBLE) {
            mJzvdStd?.mediaInterface?.pause()
            mJzvdStd?.onStatePause()

            mRLVideo.visibility = View.GONE
            mIvVideoClose.visibility = View.GONE
        } else if (Jzvd.backPress()) {

        } else {
            super.onBackPressed()
        }
    }

    private fun initHeadView() {
        headView = layoutInflater.inflate(R.layout.head_product_detail, null)
        headView?.let {
            mLMBanners = it.findViewById<LMBanners<ProductDetailVo.ProductPicListEntity>>(R.id.mLMBanners)
            mTvTitle = it.findViewById<TextView>(R.id.mTvTitle)
            mLLTag = it.findViewById<LinearLayout>(R.id.mLLTag)
            mTvTag1 = it.findViewById<TextView>(R.id.mTvTag1)
            mTvTag2 = it.findViewById<TextView>(R.id.mTvTag2)
            mTvTag3 = it.findViewById<TextView>(R.id.mTvTag3)
            mTvPrice = it.findViewById<TextView>(R.id.mTvPrice)
            mTvStart = it.findViewById<TextView>(R.id.mTvStart)
            mLLDate = it.findViewById<LinearLayout>(R.id.mLLDate)
            mRvDate = it.findViewById<RecyclerView>(R.id.mRvDate)
            mLLComment = it.findViewById<LinearLayout>(R.id.mLLComment)
            mIvCIcon = it.findViewById<CircleImageView>(R.id.mIvCIcon)
            mTvCName = it.findViewById<TextView>(R.id.mTvCName)
            mTvCTime = it.findViewById<TextView>(R.id.mTvCTime)
            mTvComment = it.findViewById<TextView>(R.id.mTvComment)
            mTabInside = it.findViewById<TabLayout>(R.id.mTabInside)

            // Banner height is 9/16 of the screen width; for example 1080 * 0.5625 = 607.5, which
            // toInt truncates to 607.
            val params = mLMBanners!!.layoutParams
            params.height = (scrnWidth * 0.5625).toInt()
            mLMBanners!!.layoutParams = params

            // Adding the header makes adapter position 0 the header. moveRecycleViewToPosition
            // adds one for it, and onScrolled subtracts headerLayoutCount.
            mAdapter.addHeaderView(it)
        }

        // The comment row opens the full comment list for this product with type 0 and a bottom
        // slide-in animation.
        mLLComment?.setOnClickListener {
            val intent = Intent(this@ProductDetailActivity, CommentListActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", 0)
            start(intent)
            overridePendingTransition(R.anim.activity_bottom_open, 0)
        }

    }

    /**
     * silence is passed only to the detail request. The comment request always runs silently with
     * errors hidden, so each detail load also reloads the first comment.
     */
    override fun getData(silence: Boolean) {
        val query = BaseModel(true)
        query.id = id
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/pdtDetail.do", query, silence).setType(HttpDto.GET).setFinish(true).setErrorTitle("获取玩家产品详情失败"))

        getComment()
    }

    /**
     * Null until bindDetail runs; choose treats null as "not loaded" and refetches.
     */
    var detail: ProductDetailVo? = null
    override fun bindDetail(data: ProductDetailVo) {
        detail = data

        // The banner is bound only when there are pictures, so a product without pictures keeps an
        // empty banner.
        if (data.productPicList.isNotEmpty()) {
            bindBanner(data.productPicList)
        }
        mTvTitle?.text = data.pdtName

        // A tags string made only of separators counts as no tags.
        if (data.tags != null && data.tags.replace(Regex("[;,/，、|]"), "").isNotEmpty()) {
            mLLTag?.visibility = View.VISIBLE
            // Splits on the same separator set and drops only trailing empty pieces; for example
            // "A;B;" gives ["A","B"], so the first two tags are shown and the third is hidden.
            val tags = data.tags.split("[;,/，、|]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            mTvTag1?.text = tags[0]
            if (tags.size > 1) {
                mTvTag2?.text = tags[1]
                if (tags.size > 2) {
                    mTvTag3?.text = tags[2]
                } else {
                    mTvTag3?.visibility = View.GONE
                }
            } else {
                mTvTag2?.visibility = View.GONE
                mTvTag3?.visibility = View.GONE
            }
        }

        // Sale price is formatted to two decimals by MathTool.roundStr.
        mTvPrice?.text = MathTool.roundStr(data.salePrice, 2)
        mTvStart?.text = "${data.basePlace}出发"

        // The list and section starts are rebuilt from scratch on every bind, so the indices
        // always match the list handed to the adapter.
        listData = ArrayList()
        sectionStartList.clear()

        sectionStartList.add(listData.size)
        listData.add(ProductDetailItemVo(99, ""))

        // One type-99 row is added for every detail entry, whatever its topCode, and only FEATURES
        // entries then add their content rows.
        for (vo in data.productDetailList) {
            listData.add(ProductDetailItemVo(99, ""))
            if (vo.getTopCode() == "FEATURES") {
                addItem(vo.getType(), vo.getConUrl(), vo.getVideoUrl())
            }
        }

        // Worked example: two FEATURES image entries, three trips, no COST entry and one BOOK
        // entry give rows 0..14 and sectionStartList [0, 5, 11, 12]. Row 5 is the trip title, row
        // 11 the cost title and row 12 the booking title.
        sectionStartList.add(listData.size)
        listData.add(ProductDetailItemVo(0, "详细行程"))
        listData.add(ProductDetailItemVo(99, ""))
        for (vo in data.productTripList) {
            listData.add(ProductDetailItemVo(vo))
        }
        listData.add(ProductDetailItemVo(99, ""))

        sectionStartList.add(listData.size)
        listData.add(ProductDetailItemVo(0, "费用说明"))

        for (vo in data.productDetailList) {
            if (vo.getTopCode() == "COST") {
                addItem(vo.getType(), vo.getConUrl(), vo.getVideoUrl())
            }
        }

        sectionStartList.add(listData.size)
        listData.add(ProductDetailItemVo(0, "预订须知"))

        for (vo in data.productDetailList) {
            if (vo.getTopCode() == "BOOK") {
                addItem(vo.getType(), vo.getConUrl(), vo.getVideoUrl())
            }
        }

        // A final type-100 row follows the last section; no section start points at it.
        listData.add(ProductDetailItemVo(100, ""))

        mAdapter.replaceData(listData)


        // The daily-price strip is shown only when prices exist, and every tap on the strip, its
        // list or a day goes through choose.
        if (data.productDailyPriceList != null && data.productDailyPriceList.isNotEmpty()) {
            mLLDate?.visibility = View.VISIBLE
            mRvDate?.visibility = View.VISIBLE

            mLLDate?.setOnClickListener(View.OnClickListener {
                choose()
            })
            mRvDate?.setOnClickListener(View.OnClickListener {
                choose()
            })
            // The day adapter receives the sale price already formatted to two decimals.
            val adapter = ProductDayAdapter(MathTool.roundStr(data.salePrice, 2))

            adapter.setOnItemClickListener { adapter, view, position ->
                choose()
            }

            mRvDate?.addItemDecoration(DividerItemDecoration(LinearLayoutManager.HORIZONTAL, R.color.transparent))
            mRvDate?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            mRvDate?.adapter = adapter
            adapter.replaceData(data.productDailyPriceList)
        }
    }

    /**
     * Maps the content type to a row type: img to 1, text to 2, video to 3. Video rows keep the
     * content URL and also store the video URL. Any other type adds no row.
     */
    private fun addItem(type: String, info: String, video: String) {
        when (type) {
            "img" -> listData.add(ProductDetailItemVo(1, info))
            "text" -> listData.add(ProductDetailItemVo(2, info))
            "video" -> {
                val vo = ProductDetailItemVo(3, info)
                vo.setVideoUrl(video)
                listData.add(vo)
            }
        }
    }


    /**
     * Requests the product's comments silently with errors hidden; the result arrives in
     * bindComment.
     */
    private fun getComment() {
        val query = BaseModel(true)
        query.pdtId = id
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/pdtAppraisesPage.do", query, true).setType(HttpDto.GET).setShowError(false))
    }

    /**
     * Only the first comment is shown, and the comment row stays hidden when the list is null or
     * empty.
     */
    override fun bindComment(data: CommentListVo) {
        if (data.list != null && data.list.size > 0) {
            mLLComment?.visibility = View.VISIBLE
            mIvCIcon?.let {
                GlideApp.with(it.getContext()).load(data.list[0].headImg).centerCrop().into(it)
            }

            // The user name is formatted by DataTool.formatPhone before display.
            mTvCName?.text = DataTool.formatPhone(data.list[0].userName)
            mTvCTime?.text = Util.getTimeStr(data.list[0].createTime)
            mTvComment?.text = data.list[0].content
        }
    }

    /**
     * Sets the pages, starts the auto-scroll timer and then turns on looping.
     */
    private fun bindBanner(list: List<ProductDetailVo.ProductPicListEntity>) {
        if (list.isNotEmpty()) {
            mLMBanners?.setAdapter(UrlImgAdapter(this), list)
            mLMBanners?.startImageTimerTask()
            mLMBanners?.setCanLoop(true)
        }
    }

    /**
     * Builds each banner page. Video pages open the shared mJzvdStd overlay on the activity
     * instead of playing inside the banner.
     */
    inner class UrlImgAdapter(private val mContext: Context) : LBaseAdapter<ProductDetailVo.ProductPicListEntity> {
        override fun getView(lBanners: LMBanners<*>, context: Context, position: Int, data: ProductDetailVo.ProductPicListEntity): View {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, null)
            val playImageView = view.findViewById<PlayImageView>(R.id.mPlayImageView)
            // Video pages pass the URL as the video with an empty thumbnail. On tap a new URL is
            // loaded, while the same URL is only shown again and restarted.
            if (data.type == "VIDEO") {
                playImageView.setData("", data.url, PlayImageView.PlayListener { thumb, url ->
                    if (url != curVideoUrl) {
                        if (RegTool.isEmpty(curVideoUrl)) {
                            mJzvdStd?.setUp(url, "")
                        } else {
                            mJzvdStd?.changeUrl(url, "", 0L)
                        }

                        // With no thumbnail, a frame is taken from the video itself and any
                        // failure is only logged; otherwise the thumbnail loads center-cropped
                        // over a black placeholder.
                        if (RegTool.isEmpty(thumb)) {
                            try {
                                Util.bindVideoBitmap(url, mJzvdStd?.thumbImageView)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            GlideTool.loadImgCenterCrop(mJzvdStd?.thumbImageView, thumb, ColorDrawable(Color.BLACK))
                        }
                        // Recorded only after loading, so a second tap on the same page skips
                        // setUp and changeUrl.
                        curVideoUrl = url
                    }

                    mRLVideo.visibility = View.VISIBLE
                    mIvVideoClose.visibility = View.VISIBLE

                    mJzvdStd.startVideo()
                })
            } else {
                // Image pages pass the URL as the image and register no play listener.
                playImageView.setData(data.url, "", null)
            }
            return view
        }
    }

    /**
     * Auto-scroll restarts only when the banner has more than one page.
     */
    override fun onResume() {
        if (mLMBanners != null) {
            val itemCount = mLMBanners?.getItemCount()
            if (itemCount!! > 1) {
                mLMBanners?.startImageTimerTask()
            }
        }
        super.onResume()
    }

    override fun onDestroy() {
        // The banner timer is cleared, and the pending share screenshot is recycled so its pixels
        // are freed with the activity.
        mLMBanners?.clearImageTimerTask()

        if (shareBitmap != null) {
            shareBitmap!!.recycle()
            shareBitmap = null
        }
        super.onDestroy()
    }

    /**
     * Both tab bars get the same four titles in the same order, so tab index i in either bar maps
     * to sectionStartList[i].
     */
    private fun initTab() {
        for (text in pointText) {
            addAimingPoint(this.mTabInside!!, text)
            addAimingPoint(mTabOutside, text)
        }
        mTabInside?.setOnTabSelectedListener(this)
        mTabOutside.setOnTabSelectedListener(this)

        // The helper routes touches on each tab view to tabOnClickListener, which reads the tab
        // index from the view's tag as an Int.
        TabLayoutAddOnClickHelper.AddOnClick(mTabInside!!, tabOnClickListener)
        TabLayoutAddOnClickHelper.AddOnClick(mTabOutside, tabOnClickListener)
    }

    /**
     * Four section titles; bindDetail records exactly four section starts, which is what the
     * scroll sync checks for.
     */
    private val pointText = arrayOf("产品特色", "详细行程", "费用说明", "预订须知")
    /**
     * On finger up it selects the tab in both bars, shows the outer bar for every tab except the
     * first, and jumps to that section. Returning true consumes the up event; other events return
     * false and pass through.
     */
    private val tabOnClickListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            val index = v.tag as Int
            mTabOutside.getTabAt(index)!!.select()
            mTabInside?.getTabAt(index)!!.select()
            if (index != 0) {
                mTabOutside.visibility = View.VISIBLE
            } else {
                mTabOutside.visibility = View.GONE
            }
            moveRecycleViewToPosition(sectionStartList[index])
            return@OnTouchListener true
        }
        false
    }

    fun addAimingPoint(tabLayout: TabLayout, text: String) {
        tabLayout.addTab(tabLayout.newTab().setText(text))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    /**
     * The outer bar is visible only when the first visible adapter position is 1 or more, meaning
     * the header with the inner bar has scrolled fully off.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (layoutManager.findFirstVisibleItemPosition() >= 1) {
            mTabOutside.visibility = View.VISIBLE
        } else {
            mTabOutside.visibility = View.GONE
        }
    }

    /**
     * Starts empty; initHeadView adds the header, and bindDetail later replaces the data.
     */
    private val mAdapter = ProductDetailAdapter(ArrayList())

    /**
     * Shared by the scroll listener and moveRecycleViewToPosition for first and last visible
     * positions.
     */
    private val layoutManager = FullyLinearLayoutManager(this)

    private fun initRecyclerView() {
        mRecyclerView.addItemDecoration(DividerItemDecoration(this, 1, R.color.transparent, 0, true))
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Skips syncing while the scroll was started by a tab tap, so the tapped tab stays
            // selected until the user drags.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isFormTabScroll) {
                    return
                }
                ////获取可视的第一个view
                var topPosition = layoutManager.findFirstVisibleItemPosition()

                if (topPosition >= 1) {
                    mTabOutside.visibility = View.VISIBLE
                } else {
                    mTabOutside.visibility = View.GONE
                }
                // One header makes the data position -1 while the header is still the first
                // visible item.
                var topDataPosition = topPosition - mAdapter.headerLayoutCount ///剔除头部视图

                if (topDataPosition < -1 || topDataPosition >= mAdapter.data.size) {
                    return
                }
                // Syncing is skipped until the section list and the tab count agree (four each).
                // Before bindDetail the list is empty, and sectionStartList[1] would throw.
                if (sectionStartList.size != mTabOutside.tabCount) {
                    return
                }
                // With starts [0, 5, 11, 12], a data position of -1 to 4 selects tab 0, 5 to 10
                // tab 1, 11 tab 2, and 12 or more tab 3. The search stops after the first change.
                for (i in sectionStartList.indices) {
                    if (i == 0) {
                        if (topDataPosition >= -1 && topDataPosition < sectionStartList[1]) {
                            if (mTabOutside.selectedTabPosition != 0) {
                                mTabOutside.getTabAt(i)!!.select()
                                (this@ProductDetailActivity.mTabInside?.getTabAt(i) as TabLayout.Tab).select()
                                return
                            }
                        }
                    } else if (i < 3) {
                        if (topDataPosition >= sectionStartList[i] && topDataPosition < sectionStartList[i + 1]) {
                            if (mTabOutside.selectedTabPosition != i) {
                                mTabOutside.getTabAt(i)!!.select()
                                (this@ProductDetailActivity.mTabInside?.getTabAt(i) as TabLayout.Tab).select()
                                return
                            }
                        }
                    }
                    // The last section has no next start to compare against, so it is matched by
                    // its lower bound alone.
                    if (i == sectionStartList.size - 1) {
                        ///最后一项
                        if (topDataPosition >= sectionStartList[i]) {
                            if (mTabOutside.selectedTabPosition != i) {
                                mTabOutside.getTabAt(i)!!.select()
                                (this@ProductDetailActivity.mTabInside?.getTabAt(i) as TabLayout.Tab).select()
                            }
                        }
                    }
                }

            }

            // A drag by the user ends the tab-driven mode, so later scrolls sync the tabs again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isFormTabScroll = false
                }
            }

        })
        // Second step of a tab jump. After scrollToPosition brings the target into view, the next
        // scroll change scrolls by the target child's top so it sits at the top edge. n is the
        // target's index among the visible children and is checked before use.
        mRecyclerView.viewTreeObserver.addOnScrollChangedListener {
            if (needMoveToTop) {
                needMoveToTop = false
                val n = mIndex - layoutManager.findFirstVisibleItemPosition()
                if (0 <= n && n < mRecyclerView.childCount) {
                    var top = mRecyclerView.getChildAt(n).top
                    mRecyclerView.scrollBy(0, top)
                }
            }
        }
    }


    private var sectionStartList = ArrayList<Int>()

    private var isFormTabScroll: Boolean = false
    /**
     * pos is a listData index. Non-zero values are shifted by one for the header, while 0 maps to
     * adapter position 0, the header itself, so the first tab scrolls to the very top.
     */
    fun moveRecycleViewToPosition(pos: Int) {
        val adapterPos = if (pos == 0) {
            0
        } else {
            pos + 1//////因为加了头布局所以索引要偏移一位
        }
        // Set before scrolling so onScrolled does not reselect tabs during the jump.
        isFormTabScroll = true
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()
        // A target above the visible range is scrolled to and then aligned on the next scroll
        // change; position 0 needs no alignment.
        if (adapterPos < firstItem) {
            mRecyclerView.scrollToPosition(adapterPos)
            if (adapterPos != 0) {
                mIndex = adapterPos
                needMoveToTop = true
            }
        } else if (adapterPos <= lastItem) {
            // A visible target is aligned right away. Example: target 6 with first visible 3 is
            // child 3, and the list scrolls by that child's top.
            val top = mRecyclerView.getChildAt(adapterPos - firstItem).top
            mRecyclerView.scrollBy(0, top)
        } else {
            // A target below the visible range is only brought into view here; the scroll-change
            // listener then lifts it to the top.
            mRecyclerView.scrollToPosition(adapterPos)
            mIndex = adapterPos
            needMoveToTop = true
        }
    }

    /**
     * Rebuilt by bindDetail and appended to by addItem.
     */
    private var listData = ArrayList<ProductDetailItemVo>()

    override fun collectSuccess() {
        // Shows the filled star as the top drawable of the collect button.
        mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_star_yes, 0, 0)
    }

    /**
     * Adapter position waiting to be aligned to the top by the scroll-change listener.
     */
    var mIndex = -1
    /**
     * Starts true with mIndex -1, so the first scroll change finds n negative and only clears the
     * flag.
     */
    var needMoveToTop = true

    //region +++++++++++++++++++++++分享+++++++++++++++++++++++

    private var shareDialog: Dialog? = null
    private var dImage: ImageView? = null
    private var shareBitmap: Bitmap? = null

    /**
     * @param bitmap 必须回收
     */
    private fun showShareDialog(bitmap: Bitmap) {
        // The previous screenshot is no longer shown or shared once this one replaces it.
        shareBitmap?.recycle()
        // Builds the dialog once and reuses it; later calls only swap the bitmap and show it
        // again.
        shareBitmap = bitmap
        if (shareDialog == null) {
            shareDialog = Dialog(this, R.style.dialog)
            shareDialog?.setContentView(R.layout.dialog_share)
            // Tapping outside does not close it, so it closes only through the sure or cancel
            // buttons.
            shareDialog?.setCanceledOnTouchOutside(false)

            // 获取当前Activity所在的窗体
            val dialogWindow = window
            // 获取屏幕的宽、高
            val wm = dialogWindow.windowManager
            // The dialog takes 80% of the display width and 90% of its height; on a 1080x1920
            // display that is 864x1728.
            val display = wm.defaultDisplay

            // 获取对话框当前的参数值
            val p = shareDialog?.window!!.attributes
            // 设置宽度
            p.width = (display.width * 0.8f).toInt()
            // 设置高度
            p.height = (display.height * 0.9f).toInt()
            shareDialog?.window!!.attributes = p

            dImage = shareDialog?.findViewById<ImageView>(R.id.dImage)

            // Shows a progress dialog and saves shareBitmap to "share.jpg" on the IO thread. The
            // Uri comes from FileTool.getImageContentUri, falling back to FileTool.getUriForFile
            // when that returns null. The send intent is then built on the main thread.
            shareDialog?.findViewById<TextView>(R.id.dTvSure)?.setOnClickListener {
                showDialog()
                Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map {
                            BitmapTool.saveBitmap2File(shareBitmap, "share.jpg")
                        }
                        .map {
                            var uri = FileTool.getImageContentUri(this, it)
                            if (uri == null) {
                                uri = FileTool.getUriForFile(this, it)
                            }
                            uri
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            disDialog()
                            //这个intent不拼ShareContent就是单纯的分享图片
                            val intent = Intent()
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From Android N on, the receiving app needs these grants to open
                                // a content Uri from this app.
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_STREAM, it)
                            intent.type = "image/*"
                            start(Intent.createChooser(intent, "分享到"))

                            shareDialog?.dismiss()
                        }, Consumer {
                            // Failures are logged, the progress dialog is hidden and an error
                            // toast is shown; the share dialog stays open.
                            it.printStackTrace()

                            disDialog()
                            RxToast.error("分享失败")
                        })
            }

            shareDialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                // Cancel frees the screenshot's pixels before closing the dialog.
                shareBitmap?.recycle()
                shareDialog?.dismiss()
            }
        }
        // Each call shows the newly passed screenshot, even when the dialog already existed.
        dImage?.setImageBitmap(bitmap)
        shareDialog?.show()
    }

    //endregion


    private fun showPop() {
        // The popup menu is built once and reused. Main clears the task above MainActivity and
        // finishes this screen, route opens directly, and personal and orders need a login.
        if (popLayout == null) {
            popLayout = PopLayout(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.view_pop_product)

            popLayout?.getContentView()!!.findViewById<TextView>(R.id.vTvMain).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(this@ProductDetailActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    start(intent)
                    finish()
                }
            })

            popLayout?.getContentView()!!.findViewById<TextView>(R.id.vTvLine).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    start(RouteMainActivity::class.java)
                    popLayout?.dismiss()
                }
            })

            popLayout?.getContentView()!!.findViewById<TextView>(R.id.vTvPersonal).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isLogin()) {
                        start(PersonalActivity::class.java)
                        popLayout?.dismiss()
                    }
                }
            })

            popLayout?.getContentView()!!.findViewById<TextView>(R.id.vTvOrder).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (isLogin()) {
                        val intent = Intent(this@ProductDetailActivity, OrderListActivity::class.java)
                        // The order list opens at tab position 0.
                        intent.putExtra("pos", 0)
                        start(intent)
                        popLayout?.dismiss()
                    }
                }
            })

            popLayout?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Closing the menu restores the normal "more" icon.
                    mTitleBar.getvIvRight().setImageResource(R.drawable.i_more)
                }
            })
        }

        popLayout?.show(mTitleBar.getvIvRight())
        // The highlighted icon marks the open menu until the dismiss listener restores it.
        mTitleBar.getvIvRight().setImageResource(R.drawable.i_more_yes)
    }

    /**
     * Null until the first showPop call builds the menu.
     */
    var popLayout: PopLayout? = null
}
