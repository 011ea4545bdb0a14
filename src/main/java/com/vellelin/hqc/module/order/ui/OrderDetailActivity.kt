/*
 * Shows one order's details and offers the actions its status allows: pay, cancel, refund, comment
 * or copy the order number. The order number comes from the launching intent and is sent with
 * every request made through the presenter. The presenter reports back through bindDetail,
 * cancelSuccess and commentSuccess, which fill the views or hide the action bar. errorTitle is set
 * by a click before the cancel request, and the same value later titles the failure message and
 * the success toast. String events on the default EventBus tell other screens to refresh, and a
 * payment-success event closes this screen.
 */
package com.vellelin.hqc.module.order.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.module.order.contract.OrderDetailContract
import com.vellelin.hqc.module.order.presenter.OrderDetailPresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.util.ClipboardTool
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.KeyboardTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.TextTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.view.other.RxToast

/**
 *
 * Des 订单详情
 */
class OrderDetailActivity : BaseMVPActivity<OrderDetailContract.Presenter>(), OrderDetailContract.View {

    /**
     * Defaults to an empty string when the intent has no "orderNo" extra; the detail, cancel and
     * comment requests and the copy action all use it.
     */
    private var orderNo = ""
    /**
     * Cancel and refund send the same request, and only this label tells them apart in the failure
     * title and in the success toast.
     */
    private var errorTitle = ""
    /**
     * Both are built once by showCommentDialog and reused on later opens.
     */
    private var dEditText: EditText? = null
    private var dialog: Dialog? = null
    private var commentStr = ""
    /**
     * Filled by bindDetail; the pay handler passes it to the payment screen with a non-null
     * assertion.
     */
    var detail:OrderVo? = null

    override fun initArgs(intent: Intent) {
        orderNo = intent.getStringExtra("orderNo") ?: ""
    }


    override fun initView() {
        setContentView(R.layout.activity_order_detail)
        mPresenter = OrderDetailPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("订单详情")
        getData(false)
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel(true)
        model.orderNo = orderNo
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/user/orderDetail.do",model)
                .setErrorTitle("获取订单详情失败")
                .setType(HttpDto.GET)
                .setFinish(true)
                .setTryAgain(true)
                )

    }

    @SuppressLint("SetTextI18n")
    override fun bindDetail(data: OrderVo) {
        detail = data
        // Status text is derived from both orderStatus and payStatus, not from orderStatus alone.
        mTvStatus.text = Util.getOrderStatus(data.orderStatus,data.payStatus)
        TextTool.getBuilder("￥")
                .append(data.amountAll).setProportion(2f)
                .into(mTvPrice)
        // An empty pay type shows "-" instead of being passed to Util.getPayType.
        if(RegTool.isEmpty(data.payType)){
            mTvPayType.text = "-"
        }else{
            mTvPayType.text = Util.getPayType(data.payType)
        }
        mTvOrderNo.text = data.orderNo
        // The pattern expects milliseconds and a numeric zone offset; the time is reformatted to
        // the display format.
        mTvTime.text = TimeTool.changeFormat(data.createTime,"yyyy-MM-dd'T'HH:mm:ss.SSSZ",TimeTool.STR_FOMATER_DATA_TIME)
        mTvMark.text = DataTool.getNotNull(data.remark,"-")
        mTvTitle.text = data.pdtName
        mTvInfo.text = "套餐类型：${data.proName}\n出发时间：${Util.getTimeStr(data.playDate)}"
        // Example: 2 adults and 1 child give "2成人  1儿童"; with both counts at zero the text is
        // empty.
        var playPeople = ""
        if(data.amountAdult > 0){
            playPeople += "${data.amountAdult}成人  "
        }
        if(data.amountChildren > 0){
            playPeople += "${data.amountChildren}儿童"
        }
        mTvCount.text = playPeople
        mTvName.text = data.linkName
        mTvPhone.text = data.linkTel
        mTvEmail.text = data.email

        // Branches only make views visible and never hide any. Statuses other than these three
        // leave the bottom bar as the layout sets it.
        when (data.orderStatus) {
            "SUCCESS" -> {
                mLLBottom.visibility = View.VISIBLE
                mTvRefund.visibility = View.VISIBLE
            }
            "NEW" -> {
                mTvOverTime.visibility = View.VISIBLE
                mTvOverTime.text = "请于 ${TimeTool.changeFormat(data.payOverTime,"yyyy-MM-dd'T'HH:mm:ss.SSSZ",TimeTool.STR_FOMATER_DATA_TIME)} 前完成支付"
                mLLBottom.visibility = View.VISIBLE
                mTvCancel.visibility = View.VISIBLE
                mTvPay.visibility = View.VISIBLE
            }"FINISH" ->{
                // A finished order offers commenting only when payStatus is "PAYED".
                if("PAYED" == data.payStatus){
                    mLLBottom.visibility = View.VISIBLE
                    mTvComment.visibility = View.VISIBLE
                }
            }
        }
    }

    @OnClick(R.id.mTvCopy, R.id.mTvCancel, R.id.mTvPay, R.id.mTvComment, R.id.mTvRefund)
    @Optional
    fun onViewClicked(view: View) {
        // Ignores the tap when isFastClick reports a rapid repeat.
        if(isFastClick()){
            return
        }
        when(view.id){
        //支付
            R.id.mTvPay -> {
                val intent = Intent(this,OrderPayActivity::class.java)
                intent.putExtra("order",detail!!)
                start(intent)
            }
        //取消订单
            R.id.mTvCancel -> {
                errorTitle = "取消订单"
                cancelOrder()
            }
        //退单
            R.id.mTvRefund -> {
                errorTitle = "退单"
                cancelOrder()
            }
        //评论
            R.id.mTvComment -> showCommentDialog()
        //复制
            R.id.mTvCopy -> ClipboardTool.copyText(this, orderNo)
        }
    }

    private fun cancelOrder(){
        val model = BaseModel(true)
        model.orderNo = orderNo
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doCancelOrder.do",model)
                .setTryAgain(true)
                .setErrorTitle("${errorTitle}失败"))
    }

    override fun cancelSuccess() {
        // Other screens listening for this string can reload their order lists. Hiding the bar
        // stops the action from being repeated.
        EventBus.getDefault().post("EVENT_REFRESH_ORDER")
        RxToast.success(errorTitle+"成功")
        mLLBottom.visibility = View.GONE
    }

    private fun showCommentDialog() {
        // The dialog and its listeners are created only on the first open and reused after that.
        if (dialog == null) {
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_comment)
            dialog?.setCanceledOnTouchOutside(true)
            val display = window.windowManager.defaultDisplay
            val lp = dialog?.window!!.attributes
            // Sets the dialog to the full display width and pins it to the bottom edge with no
            // vertical offset.
            lp.width = 1 * display.width
            lp.gravity = Gravity.BOTTOM
            if (lp.gravity == Gravity.BOTTOM) {
                lp.y = 0
            }
            dialog?.window!!.attributes = lp
            dEditText = dialog?.findViewById<EditText>(R.id.dEditText)
            dialog?.findViewById<TextView>(R.id.dTvSure)?.setOnClickListener {
                // The text is trimmed, so input that is only whitespace counts as empty and is
                // rejected with a warning.
                commentStr = dEditText!!.text.toString().trim()
                if (RegTool.isEmpty(commentStr)) {
                    RxToast.warning("请输入评论信息")
                } else {
                    val model = BaseModel(true)
                    model.orderNo = orderNo
                    model.remark = commentStr
                    // The dialog stays open while the request runs; commentSuccess dismisses it.
                    mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doCommentOrder.do",model)
                            .setErrorTitle("发表评论失败"))
                }
            }
            dialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                dialog?.dismiss()
            }
        }
        // Clears text left from an earlier open, because the dialog is reused.
        dEditText?.setText("")
        KeyboardTool.showSoftInput(this, dEditText)
        dialog?.show()
    }

    override fun commentSuccess() {
        EventBus.getDefault().post("EVENT_REFRESH_ORDER")
        RxToast.success("评论成功")
        dialog?.dismiss()
        mLLBottom.visibility = View.GONE
    }

    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "EVENT_PAY_SUCCESS" -> {
                finish()
            }
        }
    }

}
