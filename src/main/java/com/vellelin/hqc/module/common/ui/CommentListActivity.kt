/*
 * Shows a paged list of comments for one product or project, and lets the user post a new comment
 * from a bottom dialog. The target id and type come from the launching intent, and initData sets
 * up the list and requests the first page. The presenter calls bindComment with each page and
 * disLoading to stop the spinners. A page counter shared by getData, bindComment and onRefresh
 * decides which page is requested next. A posted comment goes through the same presenter, which
 * calls commentSuccess to close the screen.
 */
package com.vellelin.hqc.module.common.ui

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import butterknife.Optional
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.CommentListVo
import com.vellelin.hqc.module.common.adapter.CommentAdapter
import com.vellelin.hqc.module.common.contract.CommentListContract
import com.vellelin.hqc.module.common.presenter.CommentListPresenter
import com.vellelin.hqc.mvp.HttpDto
import kotlinx.android.synthetic.main.activity_comment_list.*
import talex.zsw.basecore.util.KeyboardTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader
import java.util.ArrayList

/**
 * 评论列表
 */

class CommentListActivity : BaseMVPActivity<CommentListContract.Presenter>(), CommentListContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Chooses the request in getData: 0 queries by product id, 1 queries by project id, and any
     * other value sends no request.
     */
    private var type = 0//0 产品  1 项目
    private var targetId = ""
    private val adapter = CommentAdapter()
    /**
     * The next page to request, counted from 1. bindComment advances it after each non-empty page,
     * and onRefresh resets it.
     */
    private var page = 1
    private var dEditText: EditText? = null
    private var dialog: Dialog? = null
    /**
     * Kept so that the end-of-list footer is created once and reused across refreshes.
     */
    var sampleFooter: SampleFooter? = null
    private var commentStr = ""

    override fun initArgs(intent: Intent) {
        targetId = intent.getStringExtra("id") ?: ""
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        setContentView(R.layout.activity_comment_list)
        mPresenter = CommentListPresenter(this)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @OnClick(R.id.mTvPublishComment, R.id.mIvClose, R.id.mTvMask)
    @Optional
    fun onViewClicked(view: View) {
        // Drops repeated taps so that the dialog or finish is not triggered twice.
        if (isFastClick) {
            return
        }
        when (view.id) {
            R.id.mTvPublishComment -> showCommentDialog()
            R.id.mIvClose, R.id.mTvMask -> {
                finish()
                // Plays the bottom-close exit animation with no enter animation.
                overridePendingTransition(0, R.anim.activity_bottom_close)
            }
            else -> {
            }
        }
    }

    override fun initData() {
        initRecyclerView()
        if (type == 0) {
            // In product mode the bottom bar is hidden.
            findViewById<LinearLayout>(R.id.mFLBottom).visibility = View.GONE
        }
        // The first load is not silent; refresh and load-more pass true.
        getData(false)
    }

    private fun initRecyclerView() {
        adapter.setEmptyView(SampleHeader(this, swipe_target.width, swipe_target.height))
        // The empty view stays off until the first reply arrives, so the placeholder does not show
        // while the first page is loading.
        adapter.isUseEmpty(false)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.line))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
    }

    override fun bindComment(data: CommentListVo) {
        adapter.isUseEmpty(true)
        if (data.list == null || data.list.isEmpty()) {
            // An empty first page clears any old rows and disables load-more. An empty later page
            // changes nothing and leaves page as it is.
            if (page == 1) {
                adapter.replaceData(ArrayList())
                mSwipeToLoadLayout.setLoadMoreEnabled(false)
            }
        } else {
            if (page == 1) {
                adapter.replaceData(data.list)
            } else {
                adapter.addData(data.list)
            }
            // Last page reached: with pages = 3, the third reply arrives while page is 3, so the
            // footer is added and load-more is turned off before page becomes 4.
            if (data.pages == page) {
                if (sampleFooter == null) {
                    sampleFooter = SampleFooter(this)
                }
                adapter.setFooterView(sampleFooter)
                mSwipeToLoadLayout.setLoadMoreEnabled(false)
            }
            page++
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the footer so the adapter no longer holds a view built for this activity.
        adapter.removeAllFooterView()
        sampleFooter = null
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        when (type) {
            0 -> {
                model.pdtId = targetId
                model.page = page.toString()
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/pdtAppraisesPage.do", model, silence)
                        .setType(HttpDto.GET)
                        .setTryAgain(true)
                        .setErrorTitle("获取评论列表失败"))
            }
            1 -> {
                model.projectId = targetId
                model.page = page.toString()
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/projectAppraisesPage.do", model, silence)
                        .setType(HttpDto.GET)
                        .setTryAgain(true)
                        .setErrorTitle("获取评论列表失败"))
            }
            else -> {
            }
        }
    }

    override fun disLoading() {
        // Called for every list reply and every failed request, so both spinners stop whichever
        // gesture started the request.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // A refresh starts over: the old footer is removed, page goes back to 1, and load-more is
        // enabled again because the last page may have turned it off.
        adapter.removeAllFooterView()
        page = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    override fun onLoadMore() {
        // Uses the page number already advanced by bindComment, so no increment is needed here.
        getData(true)
    }

    private fun showCommentDialog() {
        // The dialog is built once and reused; later calls only clear the text and show it.
        if (dialog == null) {
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_comment)
            dialog?.setCanceledOnTouchOutside(true)
            val windowManager = window.windowManager
            val display = windowManager.defaultDisplay
            val lp = dialog?.window!!.attributes
            // The dialog is as wide as the screen and pinned to the bottom edge.
            lp.width = display.width
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) {
                lp.y = 0
            }
            dialog?.window!!.attributes = lp
            dEditText = dialog?.findViewById(R.id.dEditText)
            dialog?.findViewById<TextView>(R.id.dTvSure)?.setOnClickListener {
                // The input is trimmed, so whitespace-only text counts as empty and is rejected
                // with a warning.
                commentStr = dEditText!!.text.toString().trim()
                if (RegTool.isEmpty(commentStr)) {
                    RxToast.warning("请输入评论信息")
                } else {
                    val model = BaseModel(true)
                    model.pdtId = targetId
                    model.content = commentStr
                    // Success comes back through commentSuccess; on failure the dialog stays open
                    // and keeps the typed text.
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/doAddProjectAppraise.do", model).setErrorTitle("发表评论失败"))
                }
            }
            dialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                dialog?.dismiss()
            }
        }
        dEditText?.setText("")
        KeyboardTool.showSoftInput(this, dEditText)
        dialog?.show()
    }

    override fun commentSuccess() {
        RxToast.success("评论成功")
        // Closes the whole screen after posting instead of reloading the list.
        dialog?.dismiss()
        finish()
    }
}
