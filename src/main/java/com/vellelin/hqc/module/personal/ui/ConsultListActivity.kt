/*
 * Shows the user's consultations in a paged list with pull-to-refresh and load-more. A row can
 * open its product's detail page or be deleted through a bottom dialog. getData sends the current
 * page number to the presenter. bindData receives the result, replaces the list for page 1 or
 * appends for later pages, then advances page. onRefresh resets paging to page 1 and onLoadMore
 * asks for the next page. A delete keeps the tapped row's index and id until deleteSuccess removes
 * that row.
 */
package com.vellelin.hqc.module.personal.ui

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.ConsultListVo
import com.vellelin.hqc.entitys.response.ConsultVo
import com.vellelin.hqc.module.personal.adapter.ConsultAdapter
import com.vellelin.hqc.module.personal.contract.ConsultListContract
import com.vellelin.hqc.module.personal.presenter.ConsultListPresenter
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_my_list.*

import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class ConsultListActivity : BaseMVPActivity<ConsultListContract.Presenter>(), ConsultListContract.View, OnRefreshListener, OnLoadMoreListener {
    private var dialog: Dialog? = null
    private val adapter = ConsultAdapter()
    /**
     * Holds the tapped item's id field, not its pdtId; the delete request sends this value.
     */
    private var pdtId = ""
    /**
     * Adapter index of the row chosen for deletion, set on a tap of the more button and read by
     * deleteSuccess.
     */
    private var deletePos = 0
    override fun initView() {
        setContentView(R.layout.activity_my_list)
        mPresenter = ConsultListPresenter(this)
    }

    override fun initArgs(intent: Intent) {}

    override fun initData() {
        mTitleBar.title = "我的咨询"
        initRecyclerView()
        getData(false)
    }

    private fun initRecyclerView() {
        // pdtId is recorded before branching, so the delete dialog acts on the row tapped last.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            if (isFastClick()) return@OnItemChildClickListener
            val vo = adapter.getItem(i) as ConsultVo
            pdtId = vo.id

            when (view.id) {
                R.id.iIvMore ->{
                    deletePos = i
                    showDeleteDialog()
                }
                R.id.iLLDetail ->{
                    // The detail page gets the item's pdtId, whereas deletion uses its id.
                    val intent = Intent(this,ProductDetailActivity::class.java)
                    intent.putExtra("id",vo.pdtId)
                    start(intent)
                }
            }
        }
        // The empty view stays disabled until the first bindData, so nothing shows as empty before
        // data arrives.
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
        // The dialog is built once and reused. Its click handlers read pdtId at click time, so
        // they act on whichever row was tapped later.
        if(dialog ==null ){
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_delete)
            dialog?.setCanceledOnTouchOutside(true)
            val windowManager = window.windowManager
            val display = windowManager.defaultDisplay
            val lp = dialog?.window!!.attributes
            // Full screen width, anchored to the bottom with no vertical offset.
            lp.width = (display.width * 1.0f).toInt() // 设置宽度
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) {
                lp.y = 0
            }
            dialog?.window!!.attributes = lp
            // Only sends the request; the dialog stays open until deleteSuccess dismisses it.
            dialog?.findViewById<TextView>(R.id.dTvDelete)?.setOnClickListener {
                val model = BaseModel(true)
                model.pdtId = pdtId
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/doCancelMyPosting.do", model)
                        .setErrorTitle("删除失败")
                )
            }
            dialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                dialog?.dismiss()
            }
        }
        dialog?.show()
    }

    override fun deleteSuccess() {
        disDialog()
        RxToast.success("删除成功")
        adapter.remove(deletePos)
        // When the last row is removed, a refresh reloads page 1, so either the empty view or any
        // remaining server data appears.
        if(adapter.data.isEmpty()) onRefresh()
        dialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.removeAllFooterView()
        // Drops the footer view together with the activity.
        sampleFooter = null
    }

    /**
     * End-of-list footer, created once and reused each time the last page is reached.
     */
    var sampleFooter: SampleFooter? = null
    /**
     * Next page to request, starting at 1; bindData advances it after each non-empty page.
     */
    private var page = 1
    /**
     * silence goes into HttpDto: the first load passes false, while refresh and load-more pass
     * true.
     */
    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        model.page = page.toString()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/myProductQusPage.do", model, silence)
                .setType(HttpDto.GET)
                .setErrorTitle("获取我的咨询列表失败"))
    }

    override fun bindData(data: ConsultListVo) {
        adapter.isUseEmpty(true)
        // Example with pages = 3: page 1 replaces the list and page becomes 2, then page 2 appends
        // and page becomes 3. Page 3 appends, equals pages, adds the footer and disables
        // load-more, and page becomes 4.
        if (data.list != null && !data.list.isEmpty()) {
            if (page == 1)
                adapter.replaceData(data.list)
            else
                adapter.addData(data.list)
            if(data.pages == page){
                if (sampleFooter == null)
                    sampleFooter = SampleFooter(this)
                adapter.setFooterView(sampleFooter)
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
            page++
        }else{
            // An empty first page clears the list and lets the empty view show. An empty later
            // page leaves the list and load-more unchanged.
            if (page == 1) {
                adapter.replaceData(ArrayList())
                mSwipeToLoadLayout.isLoadMoreEnabled = false
            }
        }
    }

    override fun disLoading() {
        // Clears both indicators whichever one started the request.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Resets the footer, the page and load-more, so a list that had reached its last page can
        // page again.
        adapter.removeAllFooterView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // No page change here, since bindData already moved page on to the next one.
        getData(true)
    }
}
