/*
 * Shows the user's comments in a RecyclerView inside a swipe-to-load layout, filled with ten
 * sample entries when initData runs. Pull-to-refresh resets paging and turns both gestures back on
 * before asking for data. Load-more asks for data without resetting. bindData replaces the list on
 * the first page and appends on later pages, or turns off load-more when the result is empty. The
 * more button on an item opens a full-width bottom dialog that is built once and reused.
 */
package com.vellelin.hqc.module.personal.ui

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.module.personal.adapter.MyCommentAdapter
import com.vellelin.hqc.module.personal.contract.MyCommentListContract
import com.vellelin.hqc.module.personal.presenter.MyCommentListPresenter
import com.vellelin.hqc.test.TestData
import com.vellelin.hqc.test.TestDto

import kotlinx.android.synthetic.main.activity_my_list.*
import kotlinx.android.synthetic.main.dialog_delete.*

import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class MyCommentListActivity : BaseMVPActivity<MyCommentListContract.Presenter>(),
        MyCommentListContract.View, OnRefreshListener, OnLoadMoreListener {

    private val adapter = MyCommentAdapter()
    /**
     * Page that bindData will fill next: 1 means replace the list, anything higher means append.
     * onRefresh sets it back to 1.
     */
    private var page = 1
    /**
     * Built on the first call to showDeleteDialog and kept for later taps, so its listeners are
     * attached only once.
     */
    private var dialog: Dialog? = null
    var sampleFooter: SampleFooter? = null

    override fun initArgs(intent: Intent) {

    }

    override fun initView() {
        setContentView(R.layout.activity_my_list)

        mPresenter = MyCommentListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的评论")
        initRecyclerView()

        adapter.replaceData(TestData.getComments(10))
    }

    /**
     * Both onRefresh and onLoadMore end up here, and disLoading stops both spinners.
     */
    override fun getData(silence: Boolean) {
        disLoading()
    }

    private fun initRecyclerView() {
        adapter.setOnItemChildClickListener { _, view, _ ->
            if (!isFastClick()) {

                when (view.id) {
                    R.id.iLLDetail -> { //详情

                        RxToast.normal("详情")
                    }
                    R.id.iIvMore -> { //弹出菜单

                        showDeleteDialog()
                    }
                }
            }
        }

        // The empty view stays hidden until bindData calls isUseEmpty(true), so no empty state
        // shows before the first result arrives.
        adapter.setEmptyView(SampleHeader(this, swipe_target.width, swipe_target.height))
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

    private fun showDeleteDialog() {
        if (dialog == null) {
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_delete)
            dialog?.setCanceledOnTouchOutside(true)

            // 设置宽度为屏宽
            val defaultDisplay = window.windowManager.defaultDisplay

            // 获取对话框当前的参数值
            val lp = dialog?.window?.attributes ?: throw NullPointerException()
            // Multiplying by 1.0f and truncating gives the display width unchanged, for example
            // 1080 stays 1080.
            lp.width = (defaultDisplay.width * 1.0f).toInt()    // 宽度为屏宽
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) {
                lp.y = 0
            }
            // The changed width and gravity only take effect once the attributes are assigned back
            // to the window.
            dialog?.window!!.attributes = lp

            dialog?.dTvDelete?.setOnClickListener {


            }
            dialog?.dTvCancel?.setOnClickListener {

                dialog?.dismiss()
            }
        }

        // Runs on every call, whether the dialog was just built or is being reused.
        dialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.removeAllFooterView()
        sampleFooter = null
    }

    override fun onRefresh() {
        // Dropping footers and re-enabling load-more clears what an earlier empty result left
        // behind.
        adapter.removeAllFooterView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }

    override fun bindData(list: java.util.ArrayList<TestDto>?) {
        // Enabling the empty view here lets an empty first result show it.
        adapter.isUseEmpty(true)
        // Example: page 1 with 10 items calls setNewData and page becomes 2. The next non-empty
        // list is appended and page becomes 3. A null or empty list disables load-more and leaves
        // page unchanged.
        if (list != null && !list.isEmpty()) {

            if (page == 1) {
                adapter.setNewData(list)
            } else {
                adapter.addData(list)
            }
            page++
        } else {
            mSwipeToLoadLayout.isLoadMoreEnabled = false
        }
    }

    override fun disLoading() {
        // Both flags are cleared, whichever gesture started the load.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }
}
