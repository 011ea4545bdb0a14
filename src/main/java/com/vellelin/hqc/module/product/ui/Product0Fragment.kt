/*
 * Shows a paged, pull-to-refresh list of products from one fixed endpoint and opens
 * ProductDetailActivity with the tapped item's id. The first page is fetched lazily when the
 * fragment becomes visible with an empty list. Refresh restarts at page 1, and load-more requests
 * the current page. The presenter answers through bindData, which replaces or appends rows and
 * advances page. On the last page it adds the shared footer and turns load-more off. page is
 * shared by getData and bindData; only bindData moves it forward, and only onRefresh resets it.
 */
package com.vellelin.hqc.module.product.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPFragment
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.entitys.response.MainProductVo
import com.vellelin.hqc.module.product.adapter.Product0Adapter
import com.vellelin.hqc.module.product.contract.Product0Contract
import com.vellelin.hqc.module.product.presenter.Product0Presenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.fragment_product.*

import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class Product0Fragment : BaseMVPFragment<Product0Contract.Presenter>(), Product0Contract.View, OnRefreshListener, OnLoadMoreListener {

    private var position = 0
    private val adapter = Product0Adapter()
    /**
     * One-based page to request next; bindData increments it after each non-empty response.
     */
    private var page = 1
    var sampleFooter: SampleFooter? = null

    override fun initArgs(bundle: Bundle?) {
        bundle?.let { this.position = it.getInt("position") }
    }

    override fun initView(bundle: Bundle?) {
        setContentView(R.layout.fragment_product)
        mPresenter = Product0Presenter(this)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun onVisible() {
        // Only fetches when nothing is loaded yet, so returning to the tab keeps the existing rows
        // and page.
        if (adapter.data.isEmpty()) {
            getData(false)
        }
    }

    private fun initRecyclerView() {
        adapter.setOnItemClickListener { _, _, position ->
            if (!isFastClick()) {
                val item = adapter.getItem(position) as MainProductVo
                val intent = Intent(activity, ProductDetailActivity::class.java)
                intent.putExtra("id", item.id)
                start(intent)
            }
        }
        // The empty view is sized from the list's current width and height and stays hidden until
        // bindData switches isUseEmpty on, so it does not flash before the first response.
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
        sampleFooter = null
    }

    override fun getData(silence: Boolean) {
        adapter.removeAllFooterView()
        disLoading()
        val model = BaseModel(true)
        model.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/productTop.do", model).setType(HttpDto.GET).setErrorTitle("获取玩家产品列表失败"))
    }

    override fun bindData(data: MainProductListVo) {
        adapter.isUseEmpty(true)
        // Example: with pages = 3 and page = 3, the rows are appended, the end footer is shown,
        // load-more is disabled and page becomes 4.
        if (data.list != null && data.list.isNotEmpty()) {
            if (page == 1) {
                adapter.replaceData(data.list)
            } else {
                adapter.addData(data.list)
            }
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
        // An empty response on page 1 clears the list so the empty view shows. On later pages it
        // changes nothing, and page stays where it was.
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
        // Load-more is re-enabled here because reaching the last page or an empty first page
        // turned it off.
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
}
