/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more, and
 * lets the user open a post or delete it from a bottom dialog. initData sets up the list and
 * requests page 1; the presenter answers through bindData, deleteSuccess and disLoading. The page
 * counter, the selected post id and the position to delete are shared fields. A request loads
 * whatever page is in page, and bindData moves page forward only when the response has items.
 */
package com.vellelin.hqc.module.personal.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.MyCommunityListVo
import com.vellelin.hqc.entitys.response.MyCommunityVo
import com.vellelin.hqc.module.community.ui.CommunityDetailActivity
import com.vellelin.hqc.module.personal.adapter.MyCommunityAdapter
import com.vellelin.hqc.module.personal.contract.MyCommunityListContract
import com.vellelin.hqc.module.personal.presenter.MyCommunityListPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_my_list.*

import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

/**
 *   @desc : 我的帖子
 */
class MyCommunityListActivity : BaseMVPActivity<MyCommunityListContract.Presenter>(),
    MyCommunityListContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * One adapter lives for the whole screen; bindData replaces or appends to its data and
     * deleteSuccess removes rows from it.
     */
    private val adapter = MyCommunityAdapter()
    /**
     * Set on every child click, before the view id is checked, so the delete dialog always sends
     * the id of the last row tapped.
     */
    private var pdtId = ""
    /**
     * One-based page to request next; onRefresh resets it to 1 and bindData increments it after
     * each non-empty page.
     */
    private var page = 1
    private var dialog: Dialog? = null
    /**
     * Row index saved when the more icon is tapped, so deleteSuccess removes the same row from the
     * adapter.
     */
    private var deletePos = 0

    override fun initView() {
        setContentView(R.layout.activity_my_list)
        mPresenter = MyCommunityListPresenter(this)
    }

    override fun initArgs(intent: Intent) {

    }

    override fun initData() {
        mTitleBar.setTitle("我的帖子")
        initRecyclerView()
        getData(false)
    }

    @SuppressLint("CheckResult")
    private fun initRecyclerView() {
        // The row's id is also passed with the self flag when opening the detail screen, so that
        // screen is told the post belongs to the user.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (isFastClick()) return@setOnItemChildClickListener
            val vo = adapter.getItem(i) as MyCommunityVo
            pdtId = vo.id
            when (view.id) {
                R.id.iLLDetail -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    intent.putExtra("id", vo.id)
                    intent.putExtra("self", true)
                    start(intent)
                }
                R.id.iIvMore -> {
                    deletePos = i
                    showDeleteDialog()
                }
            }
        }
        adapter.emptyView = SampleHeader(this, swipe_target.width, swipe_target.height)
        // The empty view stays off until bindData runs, so it does not show before the first
        // response arrives.
        adapter.isUseEmpty(false)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
    }

    /**
     * 删除帖子
     */
    @SuppressLint("InflateParams")
    private fun showDeleteDialog() {
        // The dialog is built and wired once and then reused; its delete handler reads pdtId when
        // tapped, not when the dialog is built.
        if (this.dialog == null) {
            //初始化视图
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_delete)
            dialog?.setCanceledOnTouchOutside(true)
            val display = this.window.windowManager.defaultDisplay
            //设置界面参数
            val lp = dialog?.window!!.attributes
            // Makes the dialog as wide as the screen; with bottom gravity and y = 0 it sits
            // against the bottom edge.
            lp.width = (display.width * 1.0f).toInt()// 宽度为屏幕宽度
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) {
                lp.y = 0
            }
            dialog?.window!!.attributes = lp

            //视图逻辑
            dialog?.findViewById<TextView>(R.id.dTvDelete)?.setOnClickListener {
                val model = BaseModel(true)
                model.pdtId = pdtId
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doCancelMyPosting.do", model).setErrorTitle("删除失败"))
            }
            dialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                dialog?.dismiss()
            }

        }
        dialog?.show()
    }

    @SuppressLint("SetTextI18n")
    override fun deleteSuccess() {
        disDialog()
        RxToast.success("删除成功")
        // Removes the row at the position stored when the dialog was opened; if that was the last
        // row, onRefresh reloads from page 1.
        adapter.remove(deletePos)
        // 如果删除全部,自动刷新
        if (adapter.data.isEmpty())
            onRefresh()
        dialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.removeAllFooterView()
        sampleFooter = null
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        // Sends the current page; for example after two full pages have loaded, page is 3 and the
        // next load-more asks for page 3.
        model.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/myPostingPage.do", model, silence).setType(HttpDto.GET).setErrorTitle("获取我的帖子列表失败"))
    }

    override fun bindData(data: MyCommunityListVo) {
        adapter.isUseEmpty(true)
        // An empty first page clears the list and turns off load-more; an empty later page changes
        // nothing and leaves page as it was.
        if (data.list == null || data.list.isEmpty()) {
            // 没有数据
            if (page == 1) {
                adapter.replaceData(ArrayList())
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
        } else {
            if (page == 1) {
                adapter.replaceData(data.list)
            } else
                adapter.addData(data.list)
            // 已到最后一页时显示底部视图并关闭加载更多
            if (data.pages == page) {
                if (sampleFooter == null)
                    sampleFooter = SampleFooter(this)
                adapter.setFooterView(sampleFooter)
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
            page++
        }
    }

    var sampleFooter: SampleFooter? = null
    override fun disLoading() {
        // Clears both spinners, since this call does not tell whether a refresh or a load-more
        // just ended.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Removes the end-of-list footer and turns load-more back on, undoing what bindData did
        // when the last page was reached.
        adapter.removeAllFooterView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // Unlike the first load in initData, refresh and load-more pass true for silence.
        getData(true)
    }
}
