/*
 * Shows a paged list of the user's collected items for one category, chosen by the position
 * argument: 0 for places, 1 for routes, 2 for products. page holds the next page to request.
 * getData sends it with the category type, and bindList replaces or appends rows, advances page
 * and turns off load-more once the last page arrives. Pull-to-refresh resets page to 1, and
 * becoming visible loads data only while the list is empty. A delete tap stores its row index in
 * curPos for cancelSuccess, and a refresh event from EventBus is deferred to the next onResume
 * through isRefresh.
 */
package com.vellelin.hqc.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPFragment
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CollectListVo
import com.vellelin.hqc.entitys.response.CollectVo
import com.vellelin.hqc.module.personal.adapter.CollectAdapter
import com.vellelin.hqc.module.personal.contract.CollectContract
import com.vellelin.hqc.module.personal.presenter.CollectPresenter
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import com.vellelin.hqc.mvp.HttpDto

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.other.swipetoloadlayout.SwipeToLoadLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class CollectFragment : BaseMVPFragment<CollectContract.Presenter>(), CollectContract.View, OnRefreshListener, OnLoadMoreListener {
    override fun initArgs(bundle: Bundle?) {
        if (bundle != null) {
            // Drives both the request type in getData and the detail screen opened on a row tap.
            position = bundle.getInt("position")
        }
    }

    override fun initView(bundle: Bundle?) {
        setContentView(R.layout.fragment_collect)
        mPresenter = CollectPresenter(this)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun onResume() {
        // Consumes the flag set by onEvent; getData clears it again, so one event causes one
        // reload.
        if (isRefresh) {
            onRefresh()
        }
        super.onResume()
    }

    override fun onVisible() {
        LogTool.nd("onVisible = $position")
        // Loads only when nothing is shown yet, so returning to an already filled tab keeps its
        // rows and its page counter.
        if (adapter.itemCount == 0) {
            getData(false)
        }
    }

    private fun initRecyclerView() {
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            //<editor-fold desc="子项点击">

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (isFastClick()) return
                val vo = adapter.getItem(i) as CollectVo
                // Saved before the request so cancelSuccess knows which row to drop once the
                // delete succeeds.
                curPos = i
                when (view.id) {
                    R.id.iTvDelete -> {
                        val baseModel = BaseModel(true)
                        baseModel.type = "NOCOL"
                        baseModel.colId = vo.id
                        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doOptMyCollection.do", baseModel).setShowError(false))

                    }
                    R.id.iLLContent -> {
                        val intent = Intent()
                        intent.putExtra("id", vo.pdtId)
                        // Maps the tab index to the matching detail screen; the item's pdtId
                        // travels as the id extra.
                        when (position) {
                            0 -> intent.setClass(activity, ScenicActivity::class.java)
                            1 -> intent.setClass(activity, RouteMainActivity::class.java)
                            2 -> intent.setClass(activity, ProductDetailActivity::class.java)
                        }
                        start(intent)
                    }
                }
            }

            //</editor-fold>
        }
        // The empty view is sized to the list's width and height at this moment; isUseEmpty(false)
        // keeps it hidden until bindList handles the first response.
        adapter.setEmptyView(SampleHeader(activity, view!!.findViewById<RecyclerView>(R.id.swipe_target).width, view!!.findViewById<RecyclerView>(R.id.swipe_target).height))
        adapter.isUseEmpty(false)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        view!!.findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        view!!.findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnLoadMoreListener(this)
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = true
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshEnabled = true
    }

    //<editor-fold desc="取消收藏成功">
    override fun cancelSuccess() {
        // Removes the row recorded in curPos; no reload follows, so the page counter is left as it
        // was.
        adapter.remove(curPos)
    }
    //</editor-fold>

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the footer from the adapter and drops the cached instance, which was built with
        // the activity.
        adapter.removeAllFooterView()
        sampleFooter = null
    }

    //<editor-fold desc="核心">
    private var page = 1
    private val adapter = CollectAdapter()
    /**
     * Tab index from the arguments; stays 0 when no bundle is given.
     */
    private var position: Int = 0
    /**
     * Created the first time the last page arrives and reused after later refreshes.
     */
    var sampleFooter: SampleFooter? = null
    private var curPos: Int = 0
    private var isRefresh: Boolean = false

    override fun getData(silence: Boolean) {
        isRefresh = false
        // Clears both swipe indicators as the request goes out.
        disLoading()
        val baseModel = BaseModel(true)
        when (position) {
            0 -> {
                baseModel.type = "PLACE"

            }
            1 -> {
                baseModel.type = "ROUTE"

            }
            2 -> {
                baseModel.type = "PRODUCT"

            }
        }
        baseModel.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/myCollectionPage.do", baseModel).setType(HttpDto.GET).setTryAgain(true))
    }

    override fun bindList(data: CollectListVo) {
        adapter.isUseEmpty(true)
        if (data.list != null && data.list.isNotEmpty()) {
            // Page 1 comes from the first load or a refresh, so it replaces the list; later pages
            // are appended.
            if (page == 1) {
                adapter.replaceData(data.list)
            } else {
                adapter.addData(data.list)
            }
            // Example with pages = 3: the responses for pages 1 and 2 only move page to 2 and 3,
            // and the page-3 response adds the footer, disables load-more and leaves page at 4.
            if (data.pages == page) {
                if (sampleFooter == null) {
                    sampleFooter = SampleFooter(activity)

                }
                adapter.setFooterView(sampleFooter)
                view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = false
            }
            page++
        } else {
            // An empty first page clears old rows and disables load-more; an empty later page
            // changes nothing, so load-more stays on.
            if (page == 1) {
                adapter.replaceData(ArrayList())
                view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = false
            }
        }
    }

    override fun disLoading() {
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadingMore = false
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
    }

    override fun onRefresh() {
        // Removes the end footer and re-enables load-more, since the previous pass may have
        // reached the last page.
        adapter.removeAllFooterView()
        page = 1
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = true
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
    //</editor-fold>

    //<editor-fold desc="事件回调">
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "EVENT_REFRESH_ORDER" -> {
                // Only sets the flag; the reload itself waits for onResume.
                isRefresh = true
            }
        }
    }
    //</editor-fold>
}
