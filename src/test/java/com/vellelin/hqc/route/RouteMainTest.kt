/*
 * Exercises the route map screen against the backend: the tabs of routes near a stored location,
 * an empty keyword search, a route's stops and day filter, map markers, comments, collecting,
 * sharing, search and the side panels. open builds the screen with string extras, and openRoute
 * also waits for stops to fill the list. The location fix comes from system properties, which
 * noFix clears after each test so the next one starts without a fix.
 */
package com.vellelin.hqc.route

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.CustomMapListVo
import com.vellelin.hqc.module.common.ui.CommentListActivity
import com.vellelin.hqc.module.main.ui.SearchActivity
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.module.route.adapter.RouteDayAdapter
import com.vellelin.hqc.module.route.adapter.RouteInfoAdapter
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.other.TitleBar2

class RouteMainTest : AppTest() {

    @After
    fun noFix() {
        System.clearProperty("hqc.location.lat")
        System.clearProperty("hqc.location.lng")
    }

    private fun open(vararg extras: Pair<String, String>): RouteMainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RouteMainActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(RouteMainActivity::class.java, intent).setup().get()
    }

    /**
     * Rows of other types are not stops and are left out. Only the stop titles are compared.
     */
    private fun stops(a: RouteMainActivity) = (a.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as RouteInfoAdapter)
            .data.filter { it.itemType == 1 }.map { it.data.title }

    private fun openRoute(id: String) = open("id" to id).also { a -> waitUntil { stops(a).isNotEmpty() } }

    /** The map's overlays, as the map stand-in keeps them. */
    private fun overlays(a: RouteMainActivity) = BaiduMap::class.java.getDeclaredField("overlays")
            .apply { isAccessible = true }.get(a.findViewById<MapView>(R.id.mMapView).map) as List<*>

    /** Routes near the stored location become tabs, the nearest first, whose stops are shown. */
    @Test
    fun routeList() {
        // The location is fed in through system properties. The first screen stores it in
        // preferences, and the routes are then checked on a later screen.
        System.setProperty("hqc.location.lat", "30.7")
        System.setProperty("hqc.location.lng", "120.6")
        val first = open()
        // The first screen only needs to save the fix. The route list is checked on a second
        // screen built after it.
        waitUntil { SpTool.getString("STR_LATITUDE") == "30.7" }
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.mIvLocation).visibility)

        val a = open()
        val tabs = a.findViewById<TabLayout>(R.id.mTabLayout)
        waitUntil { tabs.tabCount == 3 && stops(a).isNotEmpty() }
        // pageProjectDistance sorts by distance when it gets a start point, so the nearest route
        // is tab 0.
        assertEquals("远山茶乡骑行", tabs.getTabAt(0)!!.text.toString())
        assertEquals(listOf("茶乡驿站", "溪口廊桥"), stops(a))
        (0 until 3).map { tabs.getTabAt(it)!! }.first { it.text == "湖山两日游" }.select()
        // Selecting 湖山两日游 loads its four stops in place of the two stops of tab 0.
        waitUntil { stops(a).size == 4 }
    }

    /** A keyword that finds no route: the dialog's confirm closes the screen. */
    @Test
    fun keywordWithoutRoutes() {
        val a = open("keyword" to "无此线路")
        // The backend finds no route for this keyword, and the prompt names the keyword.
        waitUntil { dialogTexts().contains("未能搜到『无此线路』相关数据") }
        clickDialog("确定")
        assertTrue(a.isFinishing)
    }

    /** A route's stops by day: a day chip filters them, a stop opens its place. */
    @Test
    fun routeDetail() {
        val a = openRoute("r1")
        assertEquals("湖山两日游", a.findViewById<TextView>(R.id.mTvTitle).text.toString())
        assertEquals(listOf("云栖湖", "青石古镇", "竹林步道", "茶园观景台"), stops(a))
        val days = a.findViewById<RecyclerView>(R.id.mRvDay)
        // 全程 comes first, followed by one chip per day of the route.
        assertEquals(listOf("全程", "D1", "D2"), (days.adapter as RouteDayAdapter).data.map { it.content })

        // Position 2 is D2, which keeps the route's last two stops.
        click(days.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(listOf("竹林步道", "茶园观景台"), stops(a))
        val list = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // The click goes to the row's inner layout view, not to the item view. The place id is the
        // stop's linkId.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layout).performClick()
        val place = shadowOf(a).nextStartedActivity
        assertEquals(ScenicActivity::class.java.name, place.component!!.className)
        assertEquals("s4", place.getStringExtra("id"))
    }

    /** "全程" after a day chip redraws the whole route; a stop's marker takes the highlight. */
    @Test
    fun wholeRouteMarkers() {
        val a = openRoute("r1")
        val days = a.findViewById<RecyclerView>(R.id.mRvDay)
        click(days.findViewHolderForAdapterPosition(2)!!.itemView)
        click(days.findViewHolderForAdapterPosition(0)!!.itemView)
        // Stop markers carry their index in extraInfo as pos. Markers with a negative pos are the
        // highlight.
        val (stopMarkers, highlight) = overlays(a).filterIsInstance<Marker>().partition { it.extraInfo.getInt("pos") >= 0 }
        assertEquals(4, stopMarkers.size)
        // A single line after two redraws shows the D2 overlays were cleared before the whole
        // route was drawn.
        assertEquals(1, overlays(a).filterIsInstance<Polyline>().size)
        val map = a.findViewById<MapView>(R.id.mMapView)
        // Centring the map on stop 2 puts its icon at the middle of the view, where the tap is
        // aimed.
        map.map.setMapStatus(MapStatusUpdateFactory.newLatLng(stopMarkers[2].position))
        val y = map.height / 2f - 17 // inside the icon, drawn 15px above its point
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.width / 2f, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.width / 2f, y, 0))
        // The tap's handling is queued on the main looper, so the looper is run before the check.
        shadowOf(a.mainLooper).idle()
        // The highlight marker takes the very same LatLng object as the stop that was tapped.
        assertSame(stopMarkers[2].position, highlight.last().position)
    }

    /** A product marker cached by the home screen is drawn on the route's map; tapping it opens the product. */
    @Test
    fun productMarker() {
        val cached = "{\"list\":[{\"latitude\":30.3,\"longitude\":120.25,\"icon\":\"/oss/seed-act1.jpg\",\"pdtId\":\"d1\"}]}"
        // The marker list is saved before the screen opens, under the key the home screen caches
        // it with.
        SpTool.saveObject("OBJ_MAP", JsonTool.getObject(cached, CustomMapListVo::class.java))
        val a = openRoute("r1")
        val map = a.findViewById<MapView>(R.id.mMapView)
        map.map.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(30.3, 120.25)))
        val x = map.width / 2f
        // The tap is aimed above the point by the 15px icon offset plus 12dp, converted to pixels
        // through the screen density.
        val y = map.height / 2f - 15 - 12 * a.resources.displayMetrics.density
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        val product = shadowOf(a).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, product.component!!.className)
        assertEquals("d1", product.getStringExtra("id"))
    }

    /** The comment count opens the route's comments; the star collects the route. */
    @Test
    fun commentsAndCollect() {
        signIn("13800000001")
        val a = openRoute("r1")
        val count = a.findViewById<TextView>(R.id.mTvItemComment)
        // The count is the route's number of comments.
        assertEquals("2", count.text.toString())
        click(count)
        val comments = shadowOf(a).nextStartedActivity
        assertEquals(CommentListActivity::class.java.name, comments.component!!.className)
        assertEquals("r1", comments.getStringExtra("id"))
        assertEquals(1, comments.getIntExtra("type", 0))

        click(a.findViewById(R.id.mIvItemStar))
        waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // Here the star is an ImageView, so its own drawable is checked rather than a compound
        // one.
        assertEquals(R.drawable.i_star_yes, shadowOf(a.findViewById<ImageView>(R.id.mIvItemStar).drawable).createdFromResId)
    }

    /** The share dialog shows the route's snapshot under its title; its confirm offers it through a chooser. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareSnapshot() {
        // Native graphics give the snapshot real pixels, which the colour check below needs.
        val a = openRoute("r1")
        click(a.findViewById(R.id.mIvItemShare))
        val dialog = ShadowDialog.getLatestDialog()
        val picture = (dialog.findViewById<ImageView>(R.id.dImage).drawable as BitmapDrawable).bitmap
        // Reads every pixel of a strip as tall as the title view. More than one colour means
        // something is drawn there rather than a blank fill.
        val band = (0 until a.findViewById<View>(R.id.mTvTitle).height)
                .flatMap { y -> (0 until picture.width).map { picture.getPixel(it, y) } }
        assertNotEquals(1, band.distinct().size)
        dialog.findViewById<TextView>(R.id.dTvSure).performClick()
        // The chooser is started after the dialog's click returns, so the test waits for it.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, which carries the image as a stream Uri.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertFalse(dialog.isShowing)
    }

    /** The title bar's search opens the route search; its "closeRouteMain" event closes this screen. */
    @Test
    fun searchAnotherRoute() {
        val a = open("id" to "r1")
        // The screen is opened without waiting for its route, so the search icon must work before
        // the data arrives.
        a.findViewById<TitleBar2>(R.id.mTitleBar).getvIvRight().performClick()
        val search = shadowOf(a).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("ROUTE", search.getStringExtra("type"))
        assertFalse(search.getBooleanExtra("fromMain", true))
        // This is checked right after post, so the screen's handler for this string must run on
        // the posting thread.
        EventBus.getDefault().post("closeRouteMain")
        assertTrue(a.isFinishing)
    }

    /** The side panel folds and unfolds; the route introduction opens and its mask closes it. */
    @Test
    fun panels() {
        val a = openRoute("r1")
        // Each toggle shows the opposite control, so folding and unfolding are checked through
        // which icon is visible.
        click(a.findViewById(R.id.mIvItemClose))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mIvItemShow).visibility)
        click(a.findViewById(R.id.mIvItemShow))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mIvItemClose).visibility)
        click(a.findViewById(R.id.mIvTypeMore))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mLLTypeDetail).visibility)
        // Clicking the opened introduction itself, its mask, hides it again.
        click(a.findViewById(R.id.mLLTypeDetail))
        assertEquals(View.GONE, a.findViewById<View>(R.id.mLLTypeDetail).visibility)
    }
}
