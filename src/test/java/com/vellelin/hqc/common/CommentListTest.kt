/*
 * Exercises the comment sheet, CommentListActivity, which is opened with an id and a type extra,
 * against the backend's seeded comments. One test checks a read-only product sheet. The other
 * signs in, sends a route comment through the sheet's dialog and reopens the sheet to find it
 * stored.
 */
package com.vellelin.hqc.common

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.module.common.adapter.CommentAdapter
import com.vellelin.hqc.module.common.ui.CommentListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CommentListTest : AppTest() {

    private fun open(id: String, type: Int): CommentListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentListActivity::class.java)
        return Robolectric.buildActivity(CommentListActivity::class.java, intent.putExtra("id", id).putExtra("type", type)).setup().get()
    }

    private fun list(a: CommentListActivity) = a.findViewById<RecyclerView>(R.id.swipe_target)

    /**
     * This reads the adapter's backing list, so checks see loaded data even before any row is laid
     * out.
     */
    private fun rows(a: CommentListActivity) = (list(a).adapter as CommentAdapter).data

    /** A product's comments (type 0) are read-only: no bottom bar; the mask closes the sheet. */
    @Test
    fun productComments() {
        val a = open("d1", 0)
        // Rows must be both loaded and laid out, because the first child view is read next.
        waitUntil { rows(a).isNotEmpty() && list(a).childCount > 0 }
        val row = list(a).getChildAt(0)
        assertEquals("船上讲解很有趣。", row.findViewById<TextView>(R.id.iTvInfo).text.toString())
        assertEquals("2024-03-28", row.findViewById<TextView>(R.id.iTvTime).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.mFLBottom).visibility)
        click(a.findViewById(R.id.mTvMask))
        assertTrue(a.isFinishing)
    }

    /** On a route (type 1) an empty comment is refused; a written one is posted and the sheet closes. */
    @Test
    fun publishRouteComment() {
        signIn("13800000001")
        val a = open("r1", 1)
        // Route r1 starts with two seeded comments; after the post, the reopened sheet must show
        // three.
        waitUntil { rows(a).size == 2 }
        click(a.findViewById(R.id.mTvPublishComment))
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming with an empty box must only raise the refusal toast; the same dialog is used
        // again below.
        dialog.findViewById<TextView>(R.id.dTvSure).performClick()
        assertEquals("请输入评论信息", ShadowToast.getTextOfLatestToast())

        // The surrounding spaces are trimmed before posting, as the stored content checked at the
        // end shows.
        dialog.findViewById<EditText>(R.id.dEditText).setText(" 路线很好走 ")
        dialog.findViewById<TextView>(R.id.dTvSure).performClick()
        waitUntil { a.isFinishing }
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
        val again = open("r1", 1)
        waitUntil { rows(again).size == 3 }
        // The new comment comes first in the list, without its spaces.
        assertEquals("路线很好走", rows(again)[0].content)
    }
}
