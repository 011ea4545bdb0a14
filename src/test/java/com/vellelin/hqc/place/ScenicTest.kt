/*
 * Opens the place screen for id s1 as a signed-in user and checks the title taken from the place's
 * detail. It then collects the place and checks that the star turns on.
 */
package com.vellelin.hqc.place

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.module.place.ui.ScenicActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.view.other.TitleBar2

class ScenicTest : AppTest() {

    /** The place's name and detail rows come from projectDetail.do; collecting fills the star. */
    @Test
    fun showAndCollectPlace() {
        signIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ScenicActivity::class.java).putExtra("id", "s1")
        val activity = Robolectric.buildActivity(ScenicActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The rows appear only once the detail has loaded, so the title is checked after them.
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals("云栖湖", activity.findViewById<TitleBar2>(R.id.mTitleBar).title)

        val collect = activity.findViewById<TextView>(R.id.mTvCollect)
        click(collect)
        waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        // compoundDrawables lists left, top, right and bottom, so index 1 is the star drawn above
        // the text.
        assertEquals(R.drawable.i_star_yes, shadowOf(collect.compoundDrawables[1]).createdFromResId)
    }
}
