/*
 * Pays for the OrderVo passed in the "order" extra, using either Alipay or WeChat. Tapping a
 * method row changes payType. The pay button sends orderNo and the method through the presenter,
 * and bindPayStr passes the returned pay string to the matching SDK. The Alipay result comes back
 * on a worker thread and is handed to mHandler on the main thread. On success, a string EventBus
 * event makes onEvent send a notify request, and notifySuccess then opens the result screen.
 * sentPayType keeps the request, the SDK choice and the notification on the same method, even if
 * the user switches methods after pressing pay.
 */
package com.vellelin.hqc.module.order.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.alipay.sdk.app.PayTask
import com.vellelin.hqc.R
import com.vellelin.hqc.alipay.PayResult
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.entitys.response.WXDto
import com.vellelin.hqc.module.order.contract.OrderPayContract
import com.vellelin.hqc.module.order.presenter.OrderPayPresenter
import com.vellelin.hqc.mvp.HttpDto
import com.tencent.mm.opensdk.modelpay.PayReq

import kotlinx.android.synthetic.main.activity_order_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.TextTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast

class OrderPayActivity : BaseMVPActivity<OrderPayContract.Presenter>(), OrderPayContract.View {
    var order: OrderVo? = null
    /**
     * The method currently selected in the UI; it starts as ALIPAY and changes when a method row
     * is tapped.
     */
    var payType = "ALIPAY"
    // The method of the pay request last sent, which its reply and notification belong to.
    private var sentPayType = payType

    override fun initArgs(intent: Intent) {
        val mOrder = intent.getSerializableExtra("order")
        // initData, the pay request and the notify request all use order!!, so this activity needs
        // the extra.
        if (mOrder != null) order = mOrder as OrderVo
    }

    override fun initView() {
        setContentView(R.layout.activity_order_pay)
        mPresenter = OrderPayPresenter(this)
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        mTitleBar!!.title = "订单支付"
        mTitleBar!!.setBackOnclickListener(View.OnClickListener { exit() })
        TextTool.getBuilder("￥").append(order!!.amountAll).setProportion(2.0f).into(mTvPrice)
        // payOverTime is parsed as an ISO-style time with milliseconds and a numeric zone offset,
        // then reformatted with TimeTool.STR_FOMATER_DATA_TIME for display.
        mTvTime.text = "请于 " + TimeTool.changeFormat(order!!.payOverTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", TimeTool.STR_FOMATER_DATA_TIME) + " 前完成支付"

    }

    @Optional
    @OnClick(R.id.mTvPay, R.id.mLLWX, R.id.mLLZFB)
    fun onViewClicked(view: View) {
        // Rapid repeat taps are dropped, which stops double pay requests.
        if (isFastClick()) {
            return
        }
        when (view.id) {
            R.id.mLLWX -> {
                payType = "WECHAT"
                mIvZFB.setImageResource(R.drawable.i_unchoose)
                mIvWX.setImageResource(R.drawable.i_choose)
            }
            R.id.mLLZFB -> {
                payType = "ALIPAY"
                mIvZFB.setImageResource(R.drawable.i_choose)
                mIvWX.setImageResource(R.drawable.i_unchoose)
            }
            R.id.mTvPay -> {
                val model = BaseModel(true)
                model.orderNo = order!!.orderNo
                model.payType = payType
                // The method is recorded at send time, because payType can still change before the
                // reply arrives.
                sentPayType = payType
                val dto = HttpDto("https://api.travel-app.example/travel/app/order/doPayOrder.do", model)
                        .setTryAgain(true)
                        .setErrorTitle("支付失败")
                mPresenter.getData(dto)
            }
        }
    }

    override fun onBackPressed() {
        exit()
    }

    private fun exit() {
        showDialog(SweetAlertDialog.NORMAL_TYPE, "是否放弃支付？", "", "是", "否", SweetAlertDialog.OnSweetClickListener {
            disDialog()
            finish()
        }, null)
    }


    override fun bindPayStr(str: String) {
        // The method of the sent request decides the SDK, even if another was chosen since.
        if (sentPayType == "ALIPAY") {
            alipay(str)
        } else {
            // Any method other than ALIPAY is treated as WeChat, and the string is parsed as JSON
            // into a WXDto.
            wxPay(JsonTool.getObject(str, WXDto::class.java))
        }
    }

    /**
     * Tells the server the order was paid, using the same method the pay request used.
     */
    private fun paySuccess() {
        val model = BaseModel(true)
        model.orderNo = order!!.orderNo
        model.payType = sentPayType
        val dto = HttpDto("https://api.travel-app.example/travel/app/order/orderNotify.do", model)
                .setTryAgain(true)
                .setErrorTitle("通知后台刷新支付状态失败")
        mPresenter.getData(dto)
    }

    override fun notifySuccess() {
        disDialog()
        start(Intent(this, OrderPayResultActivity::class.java))
        // Finishing here means Back from the result screen does not return to this payment page.
        finish()
    }

    /**
     * 支付宝支付
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_CHECK_FLAG = 2

    fun alipay(orderInfo: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the second
        // argument lets the SDK show its own loading view.
        val payRunnable = Runnable {
            val alipay = PayTask(this@OrderPayActivity)
            val result = alipay.pay(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // The raw result string is passed to the main thread, because the dialogs shown in
            // handleMessage touch the UI.
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it; this field
     * is set when the activity is constructed, which happens on the main thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            LogTool.nv("msg.what = " + msg.what)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as String)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    LogTool.nv("resultStatus = $resultStatus")
                    // Status "9000" is the only success case; EVENT_PAY_SUCCESS is the event
                    // onEvent reacts to by notifying the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("EVENT_PAY_SUCCESS")
                        EventBus.getDefault().post("EVENT_REFRESH_ORDER")
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showDialog(SweetAlertDialog.WARNING_TYPE, "支付失败!", "支付结果确认中")

                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "用户主动取消支付")
                    }
                }
                SDK_CHECK_FLAG -> showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "检查结果为：" + msg.obj)
            }
        }
    }

    /**
     * 微信支付
     */
    private fun wxPay(dto: WXDto) {
        try {
            val req = PayReq()
            // If any field is missing or sending throws, the catch dismisses the dialog and shows
            // a toast instead of crashing.
            req.appId = dto.appid.trim()
            req.partnerId = dto.partnerid.trim()
            req.prepayId = dto.prepayid.trim()
            req.nonceStr = dto.noncestr.trim()
            req.timeStamp = dto.timestamp.trim()
            req.packageValue = dto.packageX.trim()
            req.sign = dto.sign
            // Only whether the request was handed to the WeChat API is logged; this line gives no
            // payment result.
            LogTool.ne("flag=" + mApplication.wxApi.sendReq(req))
        } catch (e: Exception) {
            disDialog()
            RxToast.error("请求微信支付失败，请稍后重试")
            e.printStackTrace()
        }

    }

    /**
     * Runs on the main thread whatever thread posted the event; EVENT_PAY_FAILED only dismisses
     * the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "EVENT_PAY_SUCCESS") {
            paySuccess()
        }
        if (event == "EVENT_PAY_FAILED") disDialog()
    }
}
