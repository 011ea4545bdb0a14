/*
 * Shows an order confirmation screen for an UploadVo passed in the starting intent, and submits
 * the order once the contact fields pass validation. initArgs stores the passed data, initData
 * fills the summary, agreement links and item list from it, and onViewClicked handles the
 * order-panel toggle and the submit step. When the presenter returns an order through bindOrder,
 * the screen opens the payment screen, posts an upload-success event on the default EventBus and
 * closes. It also closes when it receives the pay-success event. Because data is dereferenced with
 * !!, the screen needs the data extra to be present.
 */
package com.vellelin.hqc.module.product.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import butterknife.OnClick
import butterknife.Optional

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.entitys.response.UploadVo
import com.vellelin.hqc.module.common.ui.WebActivity
import com.vellelin.hqc.module.order.ui.OrderPayActivity
import com.vellelin.hqc.module.product.adapter.ProductOrderSureAdapter
import com.vellelin.hqc.module.product.contract.ProductUploadContract
import com.vellelin.hqc.module.product.presenter.ProductUploadPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_product_upload.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.TextTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.recyleview.DividerItemDecoration

class ProductUploadActivity : BaseMVPActivity<ProductUploadContract.Presenter>(), ProductUploadContract.View {
    /**
     * Set only in initArgs; it stays null when the intent carries no data extra.
     */
    var data: UploadVo? = null

    override fun initArgs(intent: Intent) {
        intent.getSerializableExtra("data")?.let { data = it as UploadVo }
    }

    override fun initView() {
        setContentView(R.layout.activity_product_upload)
        mPresenter = ProductUploadPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Needed so the ClickableSpans added below receive taps.
        mTvNotice.movementMethod = LinkMovementMethod.getInstance()

        mTvTitle.text = data?.pdtName
        mTvInfo.text = "套餐类型：${data?.proName}\n" +
                "出行时间：${data?.travelDate}\n" +
                "${data?.basePlace}出发"
        // Counts of zero are left out, e.g. 2 adults and 0 children append only the adult part.
        if (data!!.adultNum > 0) mTvInfo.append("  ${data!!.adultNum}成人")
        if (data!!.childNum > 0) mTvInfo.append("  ${data!!.childNum}儿童")
        mTvPrice.text = data?.price

        // Agreement line with two tappable titles; each opens WebActivity with its own title and
        // data extra, and both are drawn blue without underline.
        TextTool.getBuilder("点击\"提交订单\"，即表示已阅读并同意")
                .append("《好去处服务协议》")
                .setClickSpan(object: ClickableSpan(){
                    override fun onClick(widget: View) {
                        val intent = Intent(this@ProductUploadActivity, WebActivity::class.java)
                        intent.putExtra("title", "好去处服务协议")
                        intent.putExtra("data", "2")
                        start(intent)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                        ds.isUnderlineText = false
                    }
                })
                .append("《旅游安全须知》")
                .setClickSpan(object: ClickableSpan(){
                    override fun onClick(widget: View) {
                        val intent = Intent(this@ProductUploadActivity, WebActivity::class.java)
                        intent.putExtra("title", "旅游安全须知")
                        intent.putExtra("data", "3")
                        start(intent)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                        ds.isUnderlineText = false
                    }
                })
                .append("  ")
                .into(mTvNotice)

        initRecyclerView()

        // Fills the item list from the passed data after initRecyclerView has attached the
        // adapter.
        sureAdapter.replaceData(data!!.list)
    }

    @OnClick(R.id.mTvOrder, R.id.mTvSure, R.id.mTvMask)
    @Optional
    fun onViewClicked(view: View) {
        // The tap is dropped when isFastClick returns true, before any branch runs.
        if (isFastClick()) return
        when (view.id) {
            R.id.mTvOrder -> {
                // Toggles the order detail panel; the mask view only closes it.
                if (mLLOrder.visibility == View.GONE) {
                    mLLOrder.visibility = View.VISIBLE
                } else {
                    mLLOrder.visibility = View.GONE
                }
            }
            R.id.mTvSure -> {
                val name = mEtName.text.toString().trim()
                val phone = mEtPhone.text.toString().trim()
                val email = mEtEmail.text.toString().trim()
                val remark = mEtMark.text.toString().trim()
                // Checks run in order and stop at the first failure. The name is required, and the
                // phone is required and must pass the simple mobile check. The email is optional
                // but is validated when entered, and the remark is not checked.
                when {
                    RegTool.isEmpty(name) -> RxToast.error("请输入联系人姓名")
                    RegTool.isEmpty(phone) || !RegTool.isMobileSimple(phone) -> RxToast.error("请输入正确的联系人电话")
                    !RegTool.isEmpty(email) && !RegTool.isEmail(email) -> RxToast.error("请输入正确的邮箱地址")
                    else -> {
                        // Counts are sent as strings; the other fields come from data or from the
                        // trimmed inputs.
                        val vo = BaseModel(true)
                        vo.pdtName = data?.pdtName
                        vo.price = data?.price
                        vo.travelDate = data?.travelDate
                        vo.adultNum = data!!.adultNum.toString()
                        vo.childNum = data!!.childNum.toString()
                        vo.pdtId = data?.pdtId
                        vo.proId = data?.proId
                        vo.linkName = name
                        vo.email = email
                        vo.mobile = phone
                        vo.remark = remark
                        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/doAddOrder.do", vo).setErrorTitle("下单失败"))
                    }
                }
            }
            R.id.mTvMask -> mLLOrder.visibility = View.GONE
        }
    }

    private val sureAdapter = ProductOrderSureAdapter()

    private fun initRecyclerView() {
        mRvOrder.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        mRvOrder.layoutManager = LinearLayoutManager(this)
        mRvOrder.adapter = sureAdapter
    }

    /**
     * The payment screen is started and the success event is posted before this screen finishes.
     */
    override fun bindOrder(data: OrderVo) {
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("order", data)
        start(intent)
        EventBus.getDefault().post("EVENT_UPLOAD_SUCCESS")
        finish()
    }

    @Subscribe
    fun onEvent(event: String) {
        // Matches by string value, so any other posted string is ignored.
        if ("EVENT_PAY_SUCCESS" == event) finish()
    }
}
