/*
 * Opens the user's comment list under Robolectric, checks a first page of ten rows, then starts a
 * refresh and a load-more and expects both to have ended.
 */
package com.vellelin.hqc.personal

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.module.personal.ui.MyCommentListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import talex.zsw.basecore.view.other.swipetoloadlayout.SwipeToLoadLayout

class MyCommentListTest : AppTest() {

    @Test
    fun myCommentsRefreshAndLoadMoreEnd() {
        val activity = Robolectric.buildActivity(MyCommentListActivity::class.java).setup().get()
        val swipe = activity.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        assertEquals(10, (activity.findViewById<RecyclerView>(R.id.swipe_target).adapter as BaseQuickAdapter<*, *>).data.size)
        swipe.isRefreshing = true
        swipe.isLoadingMore = true
        // This is checked right after the setters, so the screen must clear both flags by the time
        // they return.
        assertFalse(swipe.isRefreshing || swipe.isLoadingMore)
    }
}
