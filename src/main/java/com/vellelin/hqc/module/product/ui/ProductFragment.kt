/*
 * Shows a paged, pull-to-refresh list of products for one category code passed in the fragment
 * arguments and opens ProductDetailActivity with the tapped item's id. Data arrives lazily on
 * first visibility, through refresh (which restarts at page 1) and through load-more. The
 * presenter hands each response to bindData, which fills or extends the adapter and moves page
 * forward. When the server's page count is reached, a single reused SampleFooter marks the end,
 * and load-more stays off until the next refresh.
 */
package com.vellelin.hqc.module.product.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPFragment
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.ProductListVo
import com.vellelin.hqc.entitys.response.ProductVo
import com.vellelin.hqc.module.product.adapter.ProductAdapter
import com.vellelin.hqc.module.product.contract.ProductContract
import com.vellelin.hqc.module.product.presenter.ProductPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.fragment_product.*

import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class ProductFragment : BaseMVPFragment<ProductContract.Presenter>(), ProductContract.View, OnRefreshListener, OnLoadMoreListener {

    private var position = 0
    /**
     * Category code sent as classCode; it stays empty when the arguments carry no code.
     */
    private var code = ""
    private val adapter = ProductAdapter()
    private var page = 1
    var sampleFooter: SampleFooter? = null

    override fun initArgs(bundle: Bundle?) {
        bundle?.let { this.position = it.getInt("position") }
        bundle?.getString("code")?.let { this.code = it }
    }

    override fun initView(bundle: Bundle?) {
        setContentView(R.layout.fragment_product)
        mPresenter = ProductPresenter(this)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun onVisible() {
        if (adapter.data.isEmpty()) {
            getData(false)
        }
    }

    private fun initRecyclerView() {
        // Taps that isFastClick flags are ignored, so a quick double tap opens only one detail
        // screen.
        adapter.setOnItemClickListener { _, _, position ->
            if (!isFastClick()) {
                val item = adapter.getItem(position) as ProductVo
                val intent = Intent(activity, ProductDetailActivity::class.java)
                intent.putExtra("id", item.id)
                start(intent)
            }
        }
        adapter.emptyView = SampleHeader(activity, swipe_target.width, swipe_target.height)
        adapter.isUseEmpty(false)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.removeAllFooterView()
        // Detaches the footer and drops the reference that is reused across pages.
        sampleFooter = null
    }

    override fun getData(silence: Boolean) {
        // Any end-of-list footer is removed before each request and re-added by bindData only if
        // the new page is the last one.
        adapter.removeAllFooterView()
        disLoading()
        val model = BaseModel(true)
        model.classCode = code
        model.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/pdtPage.do", model).setType(HttpDto.GET).setErrorTitle("获取玩家产品列表失败"))
    }

    override fun bindData(data: ProductListVo) {
        adapter.isUseEmpty(true)
        if (data.list != null && data.list.isNotEmpty()) {
            if (page == 1) {
                adapter.replaceData(data.list)
            } else {
                adapter.addData(data.list)
            }
            // Example: with pages = 2 and page = 1, the rows are simply appended. On the next load
            // page = 2 matches, so the footer appears, load-more stops, and page becomes 3.
            if (data.pages == page) {
                if (sampleFooter == null) {
                    sampleFooter = SampleFooter(activity)
                }
                adapter.setFooterView(sampleFooter)
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
            page++
            return
        }
        // No rows on page 1 means the category is empty: the list is cleared, which shows the
        // empty view, and load-more is turned off.
        if (page == 1) {
            adapter.replaceData(ArrayList())
            mSwipeToLoadLayout.isLoadMoreEnabled = false
        }
    }

    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        adapter.removeAllFooterView()
        // Restarting at page 1 makes the next bindData replace rows instead of appending them.
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
}
