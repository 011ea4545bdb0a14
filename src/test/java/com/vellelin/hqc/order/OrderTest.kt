/*
 * Runs the order screens against the test server: listing by tab, detail, cancel, comment, and
 * payment through Alipay and WeChat. The helpers create orders through the booking endpoint and
 * read their state back from the detail endpoint, so each test can assert on backend state as well
 * as on views. Each test signs in with its own mobile number, so orders made in one test don't
 * show up in another's list. The WeChat test has to wait for OkGo's pending calls to finish before
 * it hands the activity the payment answer.
 */
package com.vellelin.hqc.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lzy.okgo.OkGo
import com.tencent.mm.opensdk.modelpay.PayResp
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.inDialog
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.module.order.adapter.OrderAdapter
import com.vellelin.hqc.module.order.ui.OrderDetailActivity
import com.vellelin.hqc.module.order.ui.OrderFragment
import com.vellelin.hqc.module.order.ui.OrderListActivity
import com.vellelin.hqc.module.order.ui.OrderPayActivity
import com.vellelin.hqc.module.order.ui.OrderPayResultActivity
import com.vellelin.hqc.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talex.zsw.basecore.util.JsonTool
import java.text.SimpleDateFormat
import java.util.Date

class OrderTest : AppTest() {

    /** An unpaid order for tomorrow, as the booking screen makes it. */
    private fun newOrder(token: String): String {
        // The travel date is now plus 86400000 ms (24 hours), formatted as yyyy-MM-dd, so the date
        // is always a future day relative to when the test runs.
        val tomorrow = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 86400000L))
        return order(call("/travel/app/order/doAddOrder.do", "appToken" to token, "pdtId" to "d1", "proId" to "k1",
                "travelDate" to tomorrow, "adultNum" to "1", "linkName" to "小林", "mobile" to "13800000001")).orderNo
    }

    /**
     * Parses the JSON in the reply's content field as an OrderVo.
     */
    private fun order(reply: BaseResponse): OrderVo = JsonTool.getObject(reply.content, OrderVo::class.java)

    /**
     * Reads the order back from the backend rather than from the UI, so the asserts check what the
     * server stored.
     */
    private fun order(token: String, orderNo: String): OrderVo =
            order(call("/travel/app/user/orderDetail.do", "appToken" to token, "orderNo" to orderNo))

    private fun login(mobile: String) = signIn(mobile).appToken

    private fun rows(activity: OrderListActivity, tab: Int): RecyclerView {
        // Picks the OrderFragment whose "position" argument equals the tab; first() throws if no
        // such fragment has been added yet.
        val fragment = activity.supportFragmentManager.fragments.first { it is OrderFragment && it.arguments!!.getInt("position") == tab }
        return fragment.view!!.findViewById(R.id.swipe_target)
    }

    private fun orderNoOf(row: View) = row.findViewById<TextView>(R.id.iTvOrderNo).text.toString()

    @Test
    fun listShowsTheTabOfThePosExtra() {
        val token = login("13900000001")
        val unpaid = newOrder(token)
        // The second order is marked as paid through orderNotify, so tab 1 must show only the
        // first, unpaid order.
        call("/travel/app/order/orderNotify.do", "appToken" to token, "orderNo" to newOrder(token), "payType" to "ALIPAY")
        val activity = Robolectric.buildActivity(OrderListActivity::class.java, Intent().putExtra("pos", 1)).setup().get()
        waitUntil { rows(activity, 1).childCount > 0 }
        val list = rows(activity, 1)
        // One row means the paid order was filtered out of this tab.
        assertEquals(1, (list.adapter as OrderAdapter).data.size)
        assertEquals("订单号 $unpaid", orderNoOf(list.getChildAt(0)))
    }

    @Test
    fun detailShowsTheOrderAndCopiesItsNumber() {
        val orderNo = newOrder(login("13900000002"))
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderNo", orderNo)).setup().get()
        val number = activity.findViewById<TextView>(R.id.mTvOrderNo)
        waitUntil { number.text.toString() == orderNo }
        // The pay button is visible for an order that hasn't been paid.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mTvPay).visibility)
        click(activity.findViewById<View>(R.id.mTvCopy))
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(orderNo, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun cancelFromTheListRefreshesIt() {
        val token = login("13900000003")
        val orderNo = newOrder(token)
        val activity = Robolectric.buildActivity(OrderListActivity::class.java, Intent().putExtra("pos", 1)).setup().get()
        waitUntil { rows(activity, 1).childCount > 0 }
        click(rows(activity, 1).getChildAt(0).findViewById<View>(R.id.iTvCancel))
        waitUntil { (rows(activity, 1).adapter as OrderAdapter).data.isEmpty() }
        // Cancelling removes the order from the tab, and the backend now stores the status
        // "FAILED".
        assertEquals("FAILED", order(token, orderNo).orderStatus)
    }

    @Test
    fun commentOnAFinishedOrderFromTheDetail() {
        val token = login("13800000001")
        // This fixed order number must already exist on the server for 13800000001, in a state
        // where the detail screen shows the comment button.
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderNo", "HQC20240301001")).setup().get()
        val comment = activity.findViewById<View>(R.id.mTvComment)
        waitUntil { comment.visibility == View.VISIBLE }
        click(comment)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dEditText).setText("湖上风景很好")
        click(dialog.findViewById<View>(R.id.dTvSure))
        // Once the comment is accepted, the whole bottom bar is hidden.
        waitUntil { activity.findViewById<View>(R.id.mLLBottom).visibility == View.GONE }
        assertEquals("APPRAISED", order(token, "HQC20240301001").orderStatus)
    }

    private fun payScreen(token: String): OrderPayActivity {
        // Each call books a fresh unpaid order and hands the full OrderVo to the pay screen
        // through the "order" extra.
        return Robolectric.buildActivity(OrderPayActivity::class.java, Intent().putExtra("order", order(token, newOrder(token)))).setup().get()
    }

    @Test
    fun alipayAnswersUnpaid() {
        val activity = payScreen(login("13900000004"))
        // Without choosing a method first, the pay button takes the Alipay path, which here ends
        // in the cancel dialog and starts no screen.
        click(activity.findViewById<View>(R.id.mTvPay))
        waitUntil { inDialog("用户主动取消支付") != null }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun wechatPaidResultReachesTheBackendAndTheResultScreen() {
        val token = login("13900000005")
        val activity = payScreen(token)
        // Selecting the WeChat row switches the method before pay is clicked.
        click(activity.findViewById<View>(R.id.mLLWX))
        click(activity.findViewById<View>(R.id.mTvPay))
        // The prepay request has to finish before the payment answer is delivered; otherwise the
        // callback could arrive before the screen expects it.
        waitUntil { OkGo.getInstance().okHttpClient.dispatcher().runningCallsCount() == 0 }
        // the pay request went to WeChat; WeChat hands its answer to the callback activity
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        // An errCode of 0 is WeChat's success code; the pay screen then opens the result screen
        // and reports the payment to the backend.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == OrderPayResultActivity::class.java.name }
        assertEquals("PAYED", order(token, activity.order!!.orderNo).payStatus)
    }

    @Test
    fun payResultOpensMyOrdersOrHome() {
        val result = Robolectric.buildActivity(OrderPayResultActivity::class.java).setup().get()
        click(result.findViewById<View>(R.id.mTvOrder))
        val orders = shadowOf(result).nextStartedActivity
        assertEquals(OrderListActivity::class.java.name, orders.component!!.className)
        // My Orders opens on tab 2.
        assertEquals(2, orders.getIntExtra("pos", 0))
        val other = Robolectric.buildActivity(OrderPayResultActivity::class.java).setup().get()
        click(other.findViewById<View>(R.id.mTvMain))
        assertEquals(MainActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }
}
