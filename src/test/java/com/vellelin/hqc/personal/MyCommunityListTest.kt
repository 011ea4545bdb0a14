/*
 * Signs in a seeded user, opens their post list, follows the first post to its detail screen and
 * deletes it through the row's menu. The deletion is checked twice: in the adapter, and by asking
 * the backend's myPostingPage directly with the same token. A row removed only on screen would
 * fail the second check.
 */
package com.vellelin.hqc.personal

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.MyCommunityListVo
import com.vellelin.hqc.module.community.ui.CommunityDetailActivity
import com.vellelin.hqc.module.personal.adapter.MyCommunityAdapter
import com.vellelin.hqc.module.personal.ui.MyCommunityListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talex.zsw.basecore.util.JsonTool

class MyCommunityListTest : AppTest() {

    @Test
    fun myPostsOpenAPostAndDeleteOne() {
        val token = signIn("13800000001").appToken
        val activity = Robolectric.buildActivity(MyCommunityListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.swipe_target)
        // The signed-in user's posts fill two rows, so a child count of two marks the page as
        // loaded.
        waitUntil { list.childCount == 2 }
        val first = (list.adapter as MyCommunityAdapter).data[0]

        click(list.getChildAt(0).findViewById(R.id.iLLDetail))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CommunityDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(first.id, detail.getStringExtra("id"))
        // The detail gets the post id and self=true, since this list shows only the signed-in
        // user's own posts.
        assertTrue(detail.getBooleanExtra("self", false))

        click(list.getChildAt(0).findViewById(R.id.iIvMore))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dTvDelete).performClick()
        waitUntil { (list.adapter as MyCommunityAdapter).data.size == 1 }
        val left = JsonTool.getObject(call("/travel/app/user/myPostingPage.do", "appToken" to token).content, MyCommunityListVo::class.java)
        assertEquals(1, left.list.size)
        assertNotEquals(first.id, left.list[0].id)
    }
}
