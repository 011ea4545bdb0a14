/*
 * Drives the product screens under Robolectric against the backend: the catalogue tabs and lists,
 * the detail page, choosing a date and traveller count, and the order form. Each test builds its
 * activity with setup(), waits for asynchronous loads, and reads started intents through
 * Robolectric's shadow. chooseDateAndCount rests on the backend's sale window of today through 55
 * days on, so its dates are computed from the current day. orderForm prefills a one-adult order
 * and leaves the phone to each test.
 */
package com.vellelin.hqc.product

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.MainProductVo
import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.entitys.response.ProductOrderVo
import com.vellelin.hqc.entitys.response.ProductVo
import com.vellelin.hqc.entitys.response.UploadVo
import com.vellelin.hqc.module.order.ui.OrderPayActivity
import com.vellelin.hqc.module.product.ui.Product0Fragment
import com.vellelin.hqc.module.product.ui.ProductChooseActivity
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.module.product.ui.ProductFragment
import com.vellelin.hqc.module.product.ui.ProductListActivity
import com.vellelin.hqc.module.product.ui.ProductUploadActivity
import com.vellelin.hqc.view.PlayImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.JsonTool
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ProductTest : AppTest() {

    /**
     * The cast to the adapter's row type is unchecked, so a wrong T fails only when a row is read.
     */
    private fun <T> rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<T, *>).data

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)

    private fun today() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** Tabs "推荐" + one per class; tab 0 lists top products, a class tab its products; a row opens the detail. */
    @Test
    fun catalogue() {
        val a = Robolectric.buildActivity(ProductListActivity::class.java).setup().get()
        val tabs = a.findViewById<TabLayout>(R.id.mTabLayout)
        // The tab bar holds the fixed 推荐 tab plus one tab per product class the backend lists,
        // which makes three classes here.
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("推荐", "一日游", "跟团游", "自由行"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })

        val top = a.supportFragmentManager.fragments.first { it is Product0Fragment }.view!!.findViewById<RecyclerView>(R.id.swipe_target)
        waitUntil { rows<Any>(top).isNotEmpty() }
        assertEquals(listOf("d1", "d2"), rows<MainProductVo>(top).map { it.id })

        tabs.getTabAt(1)!!.select()
        // Class tabs share one fragment type and are told apart by their position argument, which
        // matches the tab index.
        val day = a.supportFragmentManager.fragments.first { it is ProductFragment && it.arguments!!.getInt("position") == 1 }
                .view!!.findViewById<RecyclerView>(R.id.swipe_target)
        waitUntil { day.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("d1", "d4"), rows<ProductVo>(day).map { it.id })
        click(day.findViewHolderForAdapterPosition(1)!!.itemView)
        val opened = shadowOf(a).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("d4", opened.getStringExtra("id"))
    }

    /** The detail shows the product and plays its video entry; collecting fills the star; buying opens the chooser with the detail. */
    @Test
    fun detail() {
        signIn("13800000001")
        val a = Robolectric.buildActivity(ProductDetailActivity::class.java, intent(ProductDetailActivity::class.java).putExtra("id", "d1")).setup().get()
        waitUntil { a.detail != null }
        assertEquals("云栖湖游船一日游", a.findViewById<TextView>(R.id.mTvTitle).text.toString())
        assertEquals("游船", a.findViewById<TextView>(R.id.mTvTag1).text.toString())
        assertEquals("云栖湖出发", a.findViewById<TextView>(R.id.mTvStart).text.toString())
        // the detail again, with tags made only of separators
        a.bindDetail(JsonTool.getObject(JsonTool.getJsonString(a.detail).replace("游船,亲子", "，、"), ProductDetailVo::class.java))
        // Only the title is checked: rebinding must not fail when the tag text holds no real tag.
        assertEquals("云栖湖游船一日游", a.findViewById<TextView>(R.id.mTvTitle).text.toString())

        val banner = a.findViewById<ViewGroup>(R.id.mLMBanners).getChildAt(0) as ViewGroup
        // The banner fills asynchronously. Of its two entries, the test clicks the clickable one,
        // and that click must start the video.
        waitUntil { banner.childCount == 2 }
        click((0 until 2).map { banner.getChildAt(it).findViewById<PlayImageView>(R.id.mPlayImageView) }.first { it.isClickable })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mRLVideo).visibility)
        // The expected URL is the server base from the hqc.server property followed by the
        // relative video path.
        assertEquals(System.getProperty("hqc.server") + "/oss/seed-d1-v.mp4", a.findViewById<JzvdStd>(R.id.mJzvdStd).jzDataSource.currentUrl)

        val collect = a.findViewById<TextView>(R.id.mTvCollect)
        click(collect)
        waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        assertEquals(R.drawable.i_star_yes, shadowOf(collect.compoundDrawables[1]).createdFromResId)

        click(a.findViewById<TextView>(R.id.mTvBuy))
        val opened = shadowOf(a).nextStartedActivity
        assertEquals(ProductChooseActivity::class.java.name, opened.component!!.className)
        assertEquals("d1", (opened.getSerializableExtra("detail") as ProductDetailVo).id)
    }

    /** On a phone, today's prices arrive with one adult counted; a child is added; the cart opens the sheet, then the
     *  order form; an unpriced day stops it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    fun chooseDateAndCount() {
        signIn("13800000001")
        // The chooser is given the detail in its intent, so the test fetches it from pdtDetail
        // itself. That detail carries the first package's prices for today through six days on.
        val detail = JsonTool.getObject(call("/travel/app/order/pdtDetail.do", "id" to "d1").content, ProductDetailVo::class.java)
        val a = Robolectric.buildActivity(ProductChooseActivity::class.java, intent(ProductChooseActivity::class.java).putExtra("detail", detail)).setup().get()
        val counts = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        // One adult is counted on arrival, and the check on row 0 waits for that before the child
        // is added.
        waitUntil { counts.findViewHolderForAdapterPosition(1) != null && rows<ProductOrderVo>(counts)[0].count == 1 }
        click(counts.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iIvAdd))

        // One adult and one child are counted, so the total is the sum of the two row prices:
        // 128.00 and 64.00 would show ￥192.00. setScale(2) changes nothing here, because the
        // backend sends two decimals.
        val (adult, child) = rows<ProductOrderVo>(counts).map { BigDecimal(it.price) }
        val total = adult.add(child).setScale(2).toPlainString()
        assertEquals("￥$total", a.findViewById<TextView>(R.id.mTvPrice).text.toString())

        // The first cart click only opens the order sheet. The second click, with the sheet shown,
        // opens the order form.
        click(a.findViewById<TextView>(R.id.mTvCarts))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mLLOrder).visibility)
        click(a.findViewById<TextView>(R.id.mTvCarts))
        val vo = shadowOf(a).nextStartedActivity.getSerializableExtra("data") as UploadVo
        assertEquals(listOf("k1", today(), total, "1", "1"), listOf(vo.proId, vo.travelDate, vo.price, "${vo.adultNum}", "${vo.childNum}"))

        // two months on, past the 8 weeks sold, the 28th has no price (the shown month lies between its neighbours)
        val pager = a.findViewById<ViewPager>(R.id.mMonthPager)
        // The pager starts at item 1000 for the current month, so 1001 and 1002 are the next two
        // months.
        for (month in 1001..1002) { click(a.findViewById(R.id.mTvNext)); waitUntil { pager.currentItem == month } }
        val page = (0 until pager.childCount).map { pager.getChildAt(it) as ViewGroup }.sortedBy { it.left }[1]
        // A month page can also show days of its neighbours, and a 28th of the previous month
        // would come first, so the last match is this month's. From 31 January, 28 March is 56
        // days on, one past the last day sold.
        click((0 until page.childCount).map { page.getChildAt(it) }.last { it.findViewById<TextView>(R.id.cTvDay).text == "28" })
        click(a.findViewById<TextView>(R.id.mTvCarts))
        // A day without prices leaves the total at zero, and the cart then refuses to open the
        // form.
        assertEquals("总金额为0.00无法下单", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)

        // the last day sold, then the month after it, which has no prices: nothing stays chosen
        val last = Calendar.getInstance().apply { add(Calendar.DATE, 55) }
        // This turns the month of the last sold day into a pager item. For example, a last day in
        // March seen from January gives 1000 + 2 = 1002.
        val month = 1000 + (last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) -
                Calendar.getInstance().let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) }
        // Today plus 55 days lies one or two months on, so the pager, left at 1002, moves back at
        // most once.
        if (month < 1002) { click(a.findViewById(R.id.mTvPre)); waitUntil { pager.currentItem == month } }
        val shown = (0 until pager.childCount).map { pager.getChildAt(it) as ViewGroup }.sortedBy { it.left }[1]
        val days = (0 until shown.childCount).map { shown.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.cTvDay).text == "${last.get(Calendar.DATE)}" }
        // A day below 15 can repeat among the next month's days at the page end, and a later day
        // can repeat among the previous month's days at the start, hence the first or the last
        // match.
        click(if (last.get(Calendar.DATE) < 15) days.first() else days.last())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mLLCount).visibility)
        click(a.findViewById(R.id.mTvNext))
        waitUntil { pager.currentItem == month + 1 }
        // Moving to a month with no prices drops the chosen day: the count panel hides and the
        // total returns to zero.
        assertEquals(View.GONE, a.findViewById<View>(R.id.mLLCount).visibility)
        assertEquals("￥0.00", a.findViewById<TextView>(R.id.mTvPrice).text.toString())
    }

    /**
     * Builds the order form as the chooser would hand it over: one adult on package k1 of d1
     * today. Only the contact name is filled in.
     */
    private fun orderForm(): ProductUploadActivity {
        signIn("13800000001")
        val vo = UploadVo()
        vo.pdtId = "d1"
        vo.pdtName = "云栖湖游船一日游"
        vo.proId = "k1"
        vo.proName = "标准船票"
        vo.basePlace = "云栖湖"
        vo.travelDate = today()
        vo.price = "128.00"
        vo.adultNum = 1
        vo.list = arrayListOf(ProductOrderVo("成人", "128.00").apply { count = 1 })
        val a = Robolectric.buildActivity(ProductUploadActivity::class.java, intent(ProductUploadActivity::class.java).putExtra("data", vo)).setup().get()
        a.findViewById<EditText>(R.id.mEtName).setText("小林")
        return a
    }

    /** A filled-in form places the order and opens payment with it. */
    @Test
    fun placeOrder() {
        val a = orderForm()
        a.findViewById<EditText>(R.id.mEtPhone).setText("13800000001")
        click(a.findViewById<TextView>(R.id.mTvSure))
        // The backend checks the package, the date, the count, the name and a mobile of 1 followed
        // by ten digits. On success the form finishes and passes the created order on.
        waitUntil { a.isFinishing }
        val pay = shadowOf(a).nextStartedActivity
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals("云栖湖游船一日游", (pay.getSerializableExtra("order") as OrderVo).pdtName)
    }

    /** A bad mobile is refused before anything is sent. */
    @Test
    fun badMobileRefused() {
        val a = orderForm()
        a.findViewById<EditText>(R.id.mEtPhone).setText("1380000")
        // The backend sends this same message for a bad mobile, so the toast text alone does not
        // show which side refused it.
        click(a.findViewById<TextView>(R.id.mTvSure))
        assertEquals("请输入正确的联系人电话", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
