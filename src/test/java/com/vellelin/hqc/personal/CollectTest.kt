/*
 * Opens the saved-places tab of CollectListActivity, then checks how a row looks, that tapping it
 * opens the place, and that deleting it removes it on the server too. It temporarily swaps in a
 * parsed item whose tags contain only separators, to check that no tag row is shown, then puts the
 * real item back before the clicks. The closing check reads the collection list from the backend,
 * not from the adapter.
 */
package com.vellelin.hqc.personal

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.CollectListVo
import com.vellelin.hqc.entitys.response.CollectVo
import com.vellelin.hqc.module.personal.adapter.CollectAdapter
import com.vellelin.hqc.module.personal.ui.CollectFragment
import com.vellelin.hqc.module.personal.ui.CollectListActivity
import com.vellelin.hqc.module.place.ui.ScenicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.JsonTool

class CollectTest : AppTest() {

    @Test
    fun savedPlaceOpensAndIsRemoved() {
        val token = signIn("13800000001").appToken
        val activity = Robolectric.buildActivity(CollectListActivity::class.java).setup().get()
        // The fragment with position 0 holds saved places; first() throws if it hasn't been added.
        val fragment = activity.supportFragmentManager.fragments.first { it is CollectFragment && it.arguments!!.getInt("position") == 0 }
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.swipe_target)
        // Waiting for the rows as well as the data makes sure getChildAt(0) below finds a bound
        // row.
        waitUntil { (list.adapter as CollectAdapter).data.size == 1 && list.childCount > 0 }
        val saved = (list.adapter as CollectAdapter).data[0]
        // The row title shows the item's pdtName.
        assertEquals(saved.pdtName, list.getChildAt(0).findViewById<TextView>(R.id.iTvTitle).text.toString())
        // a saved item whose tags are only separators shows no tag row
        val bare = JsonTool.getObject("{\"pdtName\":\"无标签\",\"tags\":\"，、\"}", CollectVo::class.java)
        (list.adapter as CollectAdapter).replaceData(listOf(bare))
        waitUntil { list.getChildAt(0).findViewById<TextView>(R.id.iTvTitle).text.toString() == "无标签" }
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.iLLTag).visibility)
        (list.adapter as CollectAdapter).replaceData(listOf(saved))
        // The real item is put back so that the click and delete below act on a server-backed
        // entry.
        waitUntil { list.getChildAt(0).findViewById<TextView>(R.id.iTvTitle).text.toString() == saved.pdtName }

        click(list.getChildAt(0).findViewById(R.id.iLLContent))
        val place = shadowOf(activity).nextStartedActivity
        assertEquals(ScenicActivity::class.java.name, place.component!!.className)
        // The place screen gets the item's pdtId in the "id" extra.
        assertEquals(saved.pdtId, place.getStringExtra("id"))

        click(list.getChildAt(0).findViewById(R.id.iTvDelete))
        waitUntil { (list.adapter as CollectAdapter).data.isEmpty() }
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        val left = call("/travel/app/user/myCollectionPage.do", "appToken" to token, "type" to "PLACE")
        // The backend's PLACE collection for this user is empty after the delete.
        assertTrue(JsonTool.getObject(left.content, CollectListVo::class.java).list.isEmpty())
    }
}
