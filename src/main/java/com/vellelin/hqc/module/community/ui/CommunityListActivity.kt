/*
 * Shows a paged list of community posts that the user can refresh, extend by load-more and filter
 * by a search keyword, and opens a post's detail screen on tap. initView sets the layout and
 * presenter, then initData wires up the list and sends the first request. Every request reads the
 * shared page and keyword fields, and the presenter returns results to bindData and ends loading
 * through disLoading. bindData replaces the list on page 1, appends otherwise, advances page, and
 * switches load-more off at the last page. Refresh, search and clearing the search each reset page
 * to 1 first.
 */
package com.vellelin.hqc.module.community.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import butterknife.OnClick
import butterknife.Optional

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.entitys.response.CommunityVo
import com.vellelin.hqc.module.community.adapter.CommunityAdapter
import com.vellelin.hqc.module.community.contract.CommunityListContract
import com.vellelin.hqc.module.community.presenter.CommunityListPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_community.*

import talex.zsw.basecore.util.KeyboardTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class CommunityListActivity : BaseMVPActivity<CommunityListContract.Presenter>(),
    CommunityListContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Shown under the list once the last page is reached; it is built lazily in bindData, reused
     * afterwards, and dropped in onDestroy.
     */
    var sampleFooter: SampleFooter? = null
    private val adapter: CommunityAdapter = CommunityAdapter()

    /**
     * Current search term; when it is empty, requests are unfiltered, otherwise it is sent as the
     * title filter.
     */
    var keyword = ""
    /**
     * Next page to request, starting at 1; bindData advances it after each non-empty response, so
     * onLoadMore simply asks for this value.
     */
    private var page = 1

    override fun initView() {
        setContentView(R.layout.activity_community)
        mPresenter = CommunityListPresenter(this)
    }

    override fun initData() {
        initRecyclerView()
        // The first load is not silent, while refresh and load-more pass true instead.
        getData(false)
        mEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = mEtSearch.text.toString()
                // The search restarts at page 1, so bindData replaces the list instead of
                // appending to the previous results; the end footer and load-more are reset too.
                page = 1
                adapter.removeAllFooterView()
                mSwipeToLoadLayout.isLoadMoreEnabled = true
                // An empty term returns to the unfiltered list and hides the search bar; otherwise
                // search sends the term as the title filter.
                if (RegTool.isEmpty(keyword)) {
                    mLLSearch.visibility = View.GONE
                    getData(false)
                } else {
                    search()
                }
                KeyboardTool.hideSoftInput(this)
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        // Clearing the field goes back to the first page, takes whatever text remains as the
        // keyword, hides the search bar and reloads.
        mEtSearch.setClearTextListener {
            keyword = mEtSearch.text.toString()
            page = 1
            adapter.removeAllFooterView()
            mSwipeToLoadLayout.isLoadMoreEnabled = true
            mLLSearch.visibility = View.GONE
            getData(false)
        }
    }

    @Optional
    @OnClick(R.id.mTvBack, R.id.mIvNew, R.id.mIvSearch, R.id.mEtSearch)
    fun onViewClicked(view: View) {
        // Rapid repeated taps are ignored.
        if (isFastClick()) {
            return
        }
        when (view.id) {
            R.id.mTvBack -> finish()
            R.id.mIvSearch -> {
                mLLSearch.visibility = View.VISIBLE
                KeyboardTool.showSoftInput(this, mEtSearch)
            }
            R.id.mIvNew -> {
                // The create screen is only started when isLogin() returns true.
                if (isLogin()) {
                    start(CommunityCreateActivity::class.java)
                }
            }
        }
    }

    private fun initRecyclerView() {
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            if (!isFastClick()) {
                val vo = baseAdapter.getItem(position) as CommunityVo
                val intent = Intent(this, CommunityDetailActivity::class.java)
                intent.putExtra("id", vo.id)
                start(intent)
            }
        }
        adapter.setEmptyView(
            SampleHeader(
                this,
                swipe_target.width,
                swipe_target.height
            )
        )
        // The empty view stays off until the first response arrives, so it does not show before
        // loading; bindData turns it on.
        adapter.isUseEmpty(false)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        swipe_target.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL,
                R.color.window_background,
                30,
                true,
                false
            )
        )
        swipe_target.layoutManager = LinearLayoutManager(this)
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

    /**
     * silence is passed to HttpDto unchanged.
     */
    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        model.page = page.toString()
        // Refresh and load-more keep the active search term.
        if (RegTool.isNotEmpty(keyword)) model.title = keyword
        mPresenter.getData(
            HttpDto("https://api.travel-app.example/travel/app/posting/userPostingPage.do", model, silence).setType(
                HttpDto.GET
            )
        )
    }

    /**
     * Unlike getData, this always sets the title and passes no silence flag, so HttpDto's own
     * default applies.
     */
    private fun search() {
        val model = BaseModel(true)
        model.page = page.toString()
        model.title = keyword
        mPresenter.getData(
            HttpDto("https://api.travel-app.example/travel/app/posting/userPostingPage.do", model).setType(HttpDto.GET)
        )
    }

    override fun bindData(data: CommunityListVo) {
        adapter.isUseEmpty(true)
        if (data.list != null && !data.list.isEmpty()) {
            if (page == 1) {
                adapter.replaceData(data.list)
            } else {
                adapter.addData(data.list)
            }
            // Reaching the last page, e.g. pages = 3 and page = 3, shows the end footer and stops
            // load-more; page still becomes 4 below.
            if (data.pages == page) {
                if (sampleFooter == null) {
                    sampleFooter = SampleFooter(this)
                }
                adapter.setFooterView(sampleFooter)
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
            page++
        } else {
            // An empty first page clears old rows so the empty view can show; an empty later page
            // changes nothing, and page is not advanced.
            if (page == 1) {
                adapter.replaceData(ArrayList())
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
        }
    }

    /**
     * Stops both the load-more and refresh indicators, whichever one was active.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    /**
     * Pull-to-refresh restarts from page 1, removes the end footer and re-enables load-more,
     * keeping the current keyword.
     */
    override fun onRefresh() {
        adapter.removeAllFooterView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // Requests the page value that bindData advanced after the previous response.
        getData(true)
    }

    /**
     * No intent extras are read.
     */
    override fun initArgs(intent: Intent) {
    }
}
