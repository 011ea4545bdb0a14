/*
 * Shows one tab of a paged order list, filtered by the "position" argument, and lets the user
 * open, pay, cancel, refund or comment on an order. Every request goes through the presenter's
 * getData, and results come back through bindData for list pages, or through cancelSuccess and
 * commentSuccess after an action. Both action callbacks restart the list from page 1 via
 * onRefresh. The page counter, the isRefresh flag and the single reused comment dialog are shared
 * across these paths. initView must run before any request because it creates the presenter, and
 * initRecyclerView needs the fragment's view to already exist.
 */
package com.vellelin.hqc.module.order.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPFragment
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.OrderListVo
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.module.order.adapter.OrderAdapter
import com.vellelin.hqc.module.order.contract.OrderContract
import com.vellelin.hqc.module.order.presenter.OrderPresenter
import com.vellelin.hqc.mvp.HttpDto
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import talex.zsw.basecore.util.KeyboardTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.swipetoloadlayout.OnLoadMoreListener
import talex.zsw.basecore.view.other.swipetoloadlayout.OnRefreshListener
import talex.zsw.basecore.view.other.swipetoloadlayout.SwipeToLoadLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleFooter
import talex.zsw.basecore.view.recyleview.SampleHeader

class OrderFragment : BaseMVPFragment<OrderContract.Presenter>(), OrderContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Kept for the fragment's lifetime; onVisible uses its item count to decide whether the first
     * page has been loaded yet.
     */
    private val adapter = OrderAdapter()
    /**
     * Created only when the last page arrives, then reused on later last pages; onDestroy clears
     * it.
     */
    var sampleFooter: SampleFooter? = null
    /**
     * Next page to request, starting at 1; bindData advances it only after a non-empty page.
     */
    private var page = 1
    /**
     * Set by the child click handler before an action, so the failure title in cancelOrder and the
     * toast in cancelSuccess share the same prefix. Refund and cancel use it the same way.
     */
    private var errorTitle = ""
    private var commentStr = ""
    /**
     * Set by onEvent, consumed in onResume and cleared again in getData.
     */
    private var isRefresh: Boolean = false
    /**
     * Tab index. Values 1, 2 and 3 select a status filter; any other value, including the default
     * 0 when no arguments are given, requests orders without a filter.
     */
    private var position = 0
    private var dialog: Dialog? = null
    private var dEditText: EditText? = null
    // Order the comment dialog currently refers to
    private var commentOrderNo = ""

    override fun initArgs(bundle: Bundle?) {
        bundle?.run {
            position = getInt("position")
        }
    }

    override fun initView(bundle: Bundle?) {
        setContentView(R.layout.fragment_order)
        mPresenter = OrderPresenter(this)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun onResume() {
        // Reloading before super.onResume means changes made on another screen, such as a payment,
        // show up when the user returns.
        if (isRefresh) onRefresh()
        super.onResume()
    }

    override fun onVisible() {
        // Loads only while the list is empty, so returning to a tab that already shows orders does
        // not refetch them.
        if (adapter.itemCount == 0) getData(false)
    }

    private fun initRecyclerView() {
        adapter.setOnItemClickListener { adapter, _, position ->
            if (!isFastClick()) {
                // The cast assumes the adapter holds only OrderVo items.
                val vo = adapter.getItem(position) as OrderVo
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("orderNo", vo.orderNo)
                start(intent)
            }
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!isFastClick()) {
                val vo = adapter.getItem(position) as OrderVo
                when (view.id) {
                    // Refund and cancel send the same request; only errorTitle differs, which
                    // changes the messages shown.
                    R.id.iTvRefund -> {//退单
                        errorTitle = "退单"
                        cancelOrder(vo.orderNo)
                    }
                    R.id.iTvComment -> {//评价
                        errorTitle = "订单评价"
                        showCommentDialog(vo.orderNo)
                    }
                    R.id.iTvCancel -> {//取消
                        errorTitle = "取消订单"
                        cancelOrder(vo.orderNo)
                    }
                    R.id.iTvPay -> {//立即支付
                        val intent = Intent(activity, OrderPayActivity::class.java)
                        // The whole order object travels in the intent, not just its number.
                        intent.putExtra("order", vo)
                        start(intent)
                    }
                    else -> {
                    }
                }
            }
        }

        // The empty view is sized to the list's current width and height. isUseEmpty(false) keeps
        // it hidden until bindData enables it, so it does not show before the first response.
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

    override fun onDestroy() {
        super.onDestroy()
        adapter.removeAllFooterView()
        sampleFooter = null
        dialog?.dismiss()
    }

    /***********************************************数据获取开始*******************************************/
    override fun getData(silence: Boolean) {
        // Clearing the flag here stops a pending refresh from running again on the next resume.
        // The spinners are stopped before the new request is sent.
        isRefresh = false
        disLoading()
        val model = BaseModel(true)
        model.page = page.toString()
        // Tab 1 requests unpaid new orders, tab 2 paid successful ones, and tab 3 paid finished
        // ones.
        if (position == 1){
            model.orderStatus = "NEW"
            model.payStatus = "UNPAY"
        }else if (position == 2){
            model.orderStatus = "SUCCESS"
            model.payStatus = "PAYED"
        }else if (position == 3){
            model.orderStatus = "FINISH"
            model.payStatus = "PAYED"
        }
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/orderPage.do", model).setType(HttpDto.GET).setErrorTitle("获取订单列表失败"))
    }

    @Subscribe
    fun onEvent(event: String) {
        // Both events only mark the list as stale; the actual reload waits for onResume.
        if (event == "EVENT_REFRESH_ORDER") isRefresh = true
        else if (event == "EVENT_PAY_SUCCESS") isRefresh = true
    }

    override fun bindData(data: OrderListVo) {
        // The empty view is enabled only once a response has arrived.
        adapter.isUseEmpty(true)
        if (data.list != null && !data.list.isEmpty()) {
            // Page 1 replaces the rows so a refresh drops stale orders; later pages append to
            // them.
            if (page == 1) adapter.replaceData(data.list)
            else adapter.addData(data.list)

            // Example: with pages = 3, loading page 3 shows the footer and disables load-more, and
            // page then becomes 4.
            if (data.pages == page) {
                if (sampleFooter == null) sampleFooter = SampleFooter(activity)
                adapter.setFooterView(sampleFooter)
                view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = false
            }
            page++
        } else if (page == 1) {
            adapter.replaceData(ArrayList<OrderVo>())
            view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = false
        }
    }

    override fun disLoading() {
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadingMore(false)
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
    }

    override fun onRefresh() {
        // Undoes the last-page state set in bindData (footer and disabled load-more) before
        // fetching page 1 again.
        adapter.removeAllFooterView()
        page = 1
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = true
        view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // bindData has already advanced page, so this fetches the next one.
        getData(true)
    }
    /***********************************************数据获取结束*******************************************/

    /***********************************************取消订单、退单开始*******************************************/
    private fun cancelOrder(orderNo: String) {
        val model = BaseModel(true)
        model.orderNo = orderNo
        // The failure title is built from errorTitle, so it must be set before this call.
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doCancelOrder.do", model).setTryAgain(true)
                .setErrorTitle(errorTitle + "失败"))
    }

    override fun cancelSuccess() {
        // Notifies other subscribers that the list changed; this fragment reloads right away
        // below.
        EventBus.getDefault().post("EVENT_REFRESH_ORDER")
        RxToast.success(errorTitle + "成功")
        onRefresh()
    }
    /***********************************************取消订单、退单结束*******************************************/

    /***********************************************订单评价开始*******************************************/
    private fun showCommentDialog(orderNo: String) {
        // Kept in a field because the confirm listener is attached only once, when the dialog is
        // first built; reading the field at click time makes it use the latest order, not the
        // first one captured.
        commentOrderNo = orderNo
        if (dialog == null) {
            dialog = Dialog(activity, R.style.dialog)
            dialog!!.setContentView(R.layout.dialog_comment)
            dialog!!.setCanceledOnTouchOutside(true)
            val dm = activity!!.getWindow().getWindowManager().getDefaultDisplay()
            val lp = dialog!!.getWindow().getAttributes()
            // The dialog spans the full display width and sits at the bottom with no vertical
            // offset.
            lp.width = dm.width * 1
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) lp.y = 0
            dialog!!.getWindow().attributes = lp

            dEditText = dialog!!.findViewById<EditText>(R.id.dEditText)
            dialog!!.findViewById<TextView>(R.id.dTvSure)?.setOnClickListener {
                // Text is trimmed, so input that is only whitespace counts as empty and triggers
                // the warning.
                commentStr = dEditText!!.text.toString().trim()
                if (RegTool.isEmpty(commentStr))
                    RxToast.warning("请输入评论信息")
                else {
                    val model = BaseModel(true)
                    model.orderNo = commentOrderNo
                    model.remark = commentStr
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doCommentOrder.do", model).setErrorTitle("发表评论失败"))
                }
            }
            dialog!!.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener { dialog?.dismiss() }
        }
        // The dialog is reused, so text left over from the previous order is cleared before it is
        // shown again.
        dEditText?.setText("")
        KeyboardTool.showSoftInput(activity, dEditText)
        dialog?.show()
    }

    override fun commentSuccess() {
        EventBus.getDefault().post("EVENT_REFRESH_ORDER")
        RxToast.success("评论成功")
        // The dialog is closed only after a successful comment; on failure it stays open with the
        // text intact.
        dialog?.dismiss()
        onRefresh()
    }
    /***********************************************订单评价结束*******************************************/
}
