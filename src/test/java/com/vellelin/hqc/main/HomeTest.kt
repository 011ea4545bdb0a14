/*
 * Covers the launch path and the home screen: the intro on the welcome screen and the feed built
 * from the backend. It also covers the privacy consent dialog, navigation to the other screens,
 * the destination map with its nearby cards and search, token refresh, update offers and the
 * search history. Before each test, a fixed device location is set through the hqc.location system
 * properties. home() stores privacy consent first so the dialog stays away, and opened() reads the
 * next activity that a screen started.
 */
package com.vellelin.hqc.main

import android.app.Dialog
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.inDialog
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.event.SearchEvent
import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.entitys.response.HistoryVo
import com.vellelin.hqc.entitys.response.MainVo
import com.vellelin.hqc.module.common.ui.WebActivity
import com.vellelin.hqc.module.common.ui.WelcomeActivity
import com.vellelin.hqc.module.community.ui.CommunityListActivity
import com.vellelin.hqc.module.main.adapter.CardFragmentPagerAdapter
import com.vellelin.hqc.module.main.adapter.MainAdapter
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.module.main.ui.SearchActivity
import com.vellelin.hqc.module.personal.ui.LoginActivity
import com.vellelin.hqc.module.product.ui.ProductListActivity
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import com.vellelin.hqc.view.ClearEditText2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.SpTool

class HomeTest : AppTest() {

    @Before
    fun placeDevice() {
        // Each test starts at the same point, which fixes the nearby cards and the first card's
        // title.
        System.setProperty("hqc.location.lat", "30.25")
        System.setProperty("hqc.location.lng", "120.15")
    }

    private fun home(): MainActivity {
        // Consent saved beforehand keeps the privacy dialog from covering the home screen.
        SpTool.saveBoolean("privacy", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun opened(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity

    /** The launcher plays the intro once per version; close leads to home and the splash goes; the feed comes from the backend. */
    @Test
    fun launcherLeadsToHomeFeed() {
        SpTool.saveBoolean("privacy", true)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup()
        val welcome = splash.get()
        // On the first launch the intro fills the video box. Once it has been closed, a new launch
        // leaves the box empty and goes straight home.
        assertEquals(1, welcome.findViewById<ViewGroup>(R.id.mVideoLayout).childCount)
        click(welcome.findViewById(R.id.mTvClose))
        val toHome = opened(welcome)
        assertEquals(MainActivity::class.java.name, toHome.component!!.className)
        assertTrue(welcome.isFinishing)
        splash.destroy()
        val again = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup()
        assertEquals(0, again.get().findViewById<ViewGroup>(R.id.mVideoLayout).childCount)
        assertEquals(MainActivity::class.java.name, opened(again.get()).component!!.className)
        again.destroy()

        // Home is built from the intent that the welcome screen started.
        val main = Robolectric.buildActivity(MainActivity::class.java, toHome).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = feed.adapter as MainAdapter
        waitUntil { adapter.data.size == 8 }
        // 2 top routes, the community block, 2 top products, 3 top scenic spots
        assertEquals(listOf(0, 0, 1, 2, 2, 3, 3, 3), adapter.data.map { it.itemType })
        // Adapter positions run one ahead of data indexes here: position 1 shows data[0], the
        // first route.
        waitUntil { feed.findViewHolderForAdapterPosition(1) != null }
        val row = feed.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("湖山两日游", row.findViewById<TextView>(R.id.iTvTitle).text.toString())
        val picture = row.findViewById<ImageView>(R.id.iIvImage)
        waitUntil { picture.drawable != null }
        // The picture must no longer be the placeholder drawable, which shows the image really
        // loaded.
        assertNotEquals(R.drawable.hold_2, shadowOf(picture.drawable).createdFromResId)
        click(row)
        assertEquals(RouteMainActivity::class.java.name, opened(main).component!!.className)

        // a holder that showed five posts, bound again to a block of two, hides the other three
        val holder = adapter.createViewHolder(feed, 1)
        // With the same offset, position 3 binds data[2], the community block, which fills the
        // type-1 holder made above.
        adapter.bindViewHolder(holder, 3)
        assertEquals(View.VISIBLE, holder.getView<View>(R.id.i1LL4).visibility)
        val two = adapter.data[2].community.list.take(2)
        // The block is rebuilt from JSON with a total of 2 and the first two posts, then bound
        // again to the same holder.
        adapter.data[2] = MainVo(JsonTool.getObject("{\"total\":2,\"list\":${JsonTool.getJsonString(two)}}", CommunityListVo::class.java))
        adapter.bindViewHolder(holder, 3)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.i1LL1, R.id.i1LL2, R.id.i1LL4).map { holder.getView<View>(it).visibility })

        // the launcher again while the app runs: the extra home screen closes at once
        val extra = Robolectric.buildActivity(MainActivity::class.java, Intent(launch).setClass(app, MainActivity::class.java))
        // Marking the activity as not the task root makes it behave like a second launch into a
        // running task, so it finishes during create.
        shadowOf(extra.get()).setIsTaskRoot(false)
        assertTrue(extra.create().get().isFinishing)
        extra.destroy()
    }

    /**
     * The consent dialog is the shown dialog that has a confirm button.
     */
    private fun privacyDialog(): Dialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.dTvSure) != null }

    @Test
    fun firstStartAsksPrivacyConsent() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = privacyDialog()
        val info = dialog.findViewById<TextView>(R.id.dTvInfo)
        val links = (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java)
        // The second link in the notice opens the privacy document, code "4".
        links[1].onClick(info)
        val web = opened(main)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("4", web.getStringExtra("data"))
        click(dialog.findViewById(R.id.dTvSure))
        assertFalse(dialog.isShowing)
        // Acceptance is stored under "privacy", the same key that home() presets.
        assertTrue(SpTool.getBoolean("privacy", false))
    }

    @Test
    fun refusingPrivacyQuits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Declining consent finishes the home screen.
        click(privacyDialog().findViewById(R.id.dTvCancel))
        assertTrue(main.isFinishing)
    }

    @Test
    fun navigation() {
        val main = home()
        // Each tap must start the given screen; click's idle time keeps the tap guards from
        // dropping the next tap.
        fun opens(id: Int, screen: Class<*>) {
            click(main.findViewById(id))
            assertEquals(screen.name, opened(main).component!!.className)
        }
        opens(R.id.mTvLine, RouteMainActivity::class.java)
        opens(R.id.mTvProduct, ProductListActivity::class.java)
        opens(R.id.mTvCommunity, CommunityListActivity::class.java)
        // Without a session, the personal icon leads to the login screen.
        opens(R.id.mIvPersonal, LoginActivity::class.java)
        click(main.findViewById(R.id.mIvSearch))
        // From the list view, the search screen opens for routes; after switching to the
        // destination map, it opens for places.
        assertEquals("ROUTE", opened(main).getStringExtra("type"))

        // destination: the sheet opens on the map with the category tabs and the nearby cards
        waitUntil { main.findViewById<View>(R.id.mRvType).visibility == View.VISIBLE }
        click(main.findViewById(R.id.mTvDestination))
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        // The cards arrive with the nearby reply; at the fixed location, the first one is 云栖湖.
        waitUntil { (pager.adapter?.count ?: 0) > 0 }
        val cards = pager.adapter as CardFragmentPagerAdapter
        assertEquals("云栖湖", cards.getCardViewAt(0).findViewById<TextView>(R.id.mTvTitle).text.toString())
        click(main.findViewById(R.id.mIvSearch))
        assertEquals("PLACE", opened(main).getStringExtra("type"))

        // a search handed back from the search screen, then cleared
        EventBus.getDefault().post(SearchEvent("古镇"))
        // The posted event plays the part of the search screen's result. A new adapter with a
        // single card shows that the nearby set was replaced, not filtered in place.
        waitUntil { pager.adapter !== cards && pager.adapter!!.count == 1 }
        // a new search redraws the activity markers, with the pictures loaded by now
        val overlays = BaiduMap::class.java.getDeclaredField("overlays").apply { isAccessible = true }
                .get(main.findViewById<MapView>(R.id.mMapView).map) as List<*>
        // Activity markers are those whose extra info has custom=true. The overlay list is
        // private, so it is read through reflection above.
        val activities = overlays.filterIsInstance<Marker>().filter { it.extraInfo.getBoolean("custom") }
        // Both markers must have an icon, which shows their pictures were loaded before they were
        // drawn.
        assertEquals(listOf(true, true), activities.map { it.icon != null })
        assertEquals("古镇", main.findViewById<TextView>(R.id.mTvSearch).text.toString())
        click(main.findViewById(R.id.mIvSearchClear))
        // Clearing the search brings back more than one card and hides the clear button.
        waitUntil { pager.adapter!!.count > 1 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.mIvSearchClear).visibility)

        // the "more" menu, then back to the list
        click(main.findViewById(R.id.mIvMore))
        // The vTvMain item in the popup opened by the more button closes the popup and returns to
        // the list view.
        click(main.popLayout!!.contentView.findViewById(R.id.vTvMain))
        assertFalse(main.popLayout!!.isShowing)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mLLTop).visibility)

        // The first back press keeps the app running; only the second one finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** A token older than 12 h is swapped for a new one; a newer version is offered (back twice to quit: navigation). */
    @Test
    fun staleTokenRefreshedAndUpdateOffered() {
        val old = signIn("13800000001").appToken
        // Thirteen hours back (46,800,000 ms) is past the 12-hour limit, so opening home must swap
        // the token.
        SpTool.saveLong("LONG_TOKEN", System.currentTimeMillis() - 13 * 60 * 60 * 1000)
        server.setAppVersion("9.0", "修复问题", "http://127.0.0.1/download/app.apk")
        val main = home()
        waitUntil { SpTool.getString("STR_TOKEN") != old && inDialog("检测到有最新版本") != null }
        // The update button opens the download link from the version reply as the intent's data.
        click(inDialog("立即更新")!!)
        assertEquals("http://127.0.0.1/download/app.apk", opened(main).dataString)
        // The reported version is set back so later tests see no newer version.
        server.setAppVersion("1.0", "首个版本", "http://127.0.0.1/download/app.apk")
    }

    /**
     * Collects the keyword of each SearchEvent posted while it is registered.
     */
    class Events {
        val events = ArrayList<Any>()
        @Subscribe fun on(e: SearchEvent) { events.add(e.keyword) }
    }

    /** History keeps 10 keywords, newest first, each once; from home a search goes back as an event. */
    @Test
    fun searchWithHistory() {
        // The history starts full, with k0 to k9.
        SpTool.saveObject("OBJ_HISTORY", HistoryVo().apply { search = (0..9).map { "k$it" }.toMutableList() })
        val events = Events().also { EventBus.getDefault().register(it) }
        fun search(keyword: String): SearchActivity {
            val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("type", "PLACE")
            val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
            val recommend = search.findViewById<RecyclerView>(R.id.mRecyclerView)
            // Three recommended items show once the screen has loaded, so the search runs after
            // that point.
            waitUntil { recommend.adapter!!.itemCount == 3 }
            val field = search.findViewById<ClearEditText2>(R.id.mEditText)
            field.setText(keyword)
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // With type PLACE, the search hands the keyword back and closes its screen.
            assertTrue(search.isFinishing)
            return search
        }
        search("k5")
        search("湖")
        val history = SpTool.getObject("OBJ_HISTORY", HistoryVo::class.java).search
        // k5 moves from the middle to the front. Then 湖 goes in front, and k9, the oldest, drops
        // off to keep ten.
        assertEquals(listOf("湖", "k5", "k0", "k1", "k2", "k3", "k4", "k6", "k7", "k8"), history)
        // Each search was posted as one event, in order.
        assertEquals(listOf<Any>("k5", "湖"), events.events)
        EventBus.getDefault().unregister(events)

        // Opened without a type, the screen shows the history as tags, newest first.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
        val shown = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val tags = shown.findViewById<ViewGroup>(R.id.mFlowLayout)
        assertEquals("湖", (tags.getChildAt(0) as TextView).text.toString())
        click(shown.findViewById(R.id.mTvCancel))
        assertTrue(shown.isFinishing)
    }
}
