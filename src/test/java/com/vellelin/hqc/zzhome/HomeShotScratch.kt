package com.vellelin.hqc.zzhome

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.module.main.ui.MainActivity
import com.vellelin.hqc.module.main.ui.SearchActivity
import com.vellelin.hqc.entitys.response.HistoryVo
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import talex.zsw.basecore.util.SpTool
import java.io.FileOutputStream
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeShotScratch : AppTest() {
    private fun shot(v: View, name: String) {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        FileOutputStream("/tmp/home-shot-$name.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test
    fun shots() {
        System.setProperty("hqc.location.lat", "30.25"); System.setProperty("hqc.location.lng", "120.15")
        SpTool.saveBoolean("privacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.findViewById<View>(R.id.mRvType).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shot(main.window.decorView, "list")
        click(main.findViewById(R.id.mTvDestination))
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        waitUntil { (pager.adapter?.count ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shot(main.window.decorView, "map")
        SpTool.saveObject("OBJ_HISTORY", HistoryVo().apply { search = mutableListOf("古镇", "湖", "一个很长很长很长的搜索关键词") })
        val s = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitUntil { s.findViewById<View>(R.id.mLLRecommend).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shot(s.window.decorView, "search")
    }
}
