/*
 * Drives the community screens end to end: the post list with paging, refresh and search, a post's
 * detail and replies, and publishing a post with a picture. Lists are read through their
 * BaseQuickAdapter data, and the waits poll the main looper while requests answer on other
 * threads. The publishing tests sign in, fill CommunityCreateActivity through publishScreen, and
 * then query the backend directly through call. The failure paths come from three changes:
 * pointing the hqc.server property at a closed port, deleting the picture file, or saving an
 * invalid token.
 */
package com.vellelin.hqc.community

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.response.CommunityCommentVo
import com.vellelin.hqc.entitys.response.CommunityVo
import com.vellelin.hqc.module.community.ui.CommunityCreateActivity
import com.vellelin.hqc.module.community.ui.CommunityDetailActivity
import com.vellelin.hqc.module.community.ui.CommunityListActivity
import com.vellelin.hqc.view.ClearEditText2
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.other.swipetoloadlayout.SwipeToLoadLayout
import java.io.File

class CommunityTest : AppTest() {

    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<T, *>).data

    @Test
    fun browsePageByPageRefreshAndSearch() {
        val a = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.swipe_target)
        val swipe = a.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        // The first page holds ten posts; setting isLoadingMore starts loading the next one.
        waitUntil { rows<CommunityVo>(list).size == 10 }
        swipe.isLoadingMore = true
        waitUntil { rows<CommunityVo>(list).size > 10 && !swipe.isLoadingMore }
        // Load-more ends disabled after the second page; the refresh back to ten rows must switch
        // it on again.
        assertFalse(swipe.isLoadMoreEnabled)
        swipe.isRefreshing = true
        waitUntil { rows<CommunityVo>(list).size == 10 && !swipe.isRefreshing }
        assertTrue(swipe.isLoadMoreEnabled)

        click(a.findViewById(R.id.mIvSearch))
        val search = a.findViewById<ClearEditText2>(R.id.mEtSearch)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mLLSearch).visibility)
        search.requestFocus()
        search.setText("古镇")
        // The search is fired by the keyboard's search action, not by a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows<CommunityVo>(list).size == 1 }
        assertEquals("古镇小吃清单", rows<CommunityVo>(list)[0].title)
        // a refresh keeps the search term
        swipe.isRefreshing = true
        waitUntil { !swipe.isRefreshing }
        assertEquals(listOf("古镇小吃清单"), rows<CommunityVo>(list).map { it.title })

        // the clear button at the end of the search box brings the whole list back
        val x = (search.width - search.paddingRight - 2).toFloat()
        search.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, search.height / 2f, 0))
        waitUntil { rows<CommunityVo>(list).size == 10 }
        assertEquals(View.GONE, a.findViewById<View>(R.id.mLLSearch).visibility)
        // the search's single page ended paging; the whole list pages again
        assertTrue(swipe.isLoadMoreEnabled)
    }

    @Test
    fun openPostShowsItsTextImagesAndReplies() {
        val a = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.swipe_target)
        waitUntil { rows<CommunityVo>(list).isNotEmpty() }
        val pos = rows<CommunityVo>(list).indexOfFirst { it.title == "茶园观景台看日出" }
        // The row may be off screen, so it is scrolled to, and its holder is awaited before the
        // click.
        list.scrollToPosition(pos)
        waitUntil { list.findViewHolderForAdapterPosition(pos) != null }
        click(list.findViewHolderForAdapterPosition(pos)!!.itemView)
        val opened = shadowOf(a).nextStartedActivity
        // The list hands the post's id to the detail screen as the "id" extra.
        assertEquals("p4", opened.getStringExtra("id"))

        // The detail screen is built from the very intent the list started.
        val d = Robolectric.buildActivity(CommunityDetailActivity::class.java, opened).setup().get()
        waitUntil { d.findViewById<TextView>(R.id.mTvTitle).text.toString() == "茶园观景台看日出" }
        assertEquals("五点上山，云海翻腾。", d.findViewById<TextView>(R.id.mTvContent).text.toString())
        assertTrue(d.findViewById<TextView>(R.id.mTvTime).text.isNotEmpty())
        assertEquals(2, d.findViewById<RecyclerView>(R.id.mRvImg).adapter!!.itemCount)
        assertEquals(2, rows<CommunityCommentVo>(d.findViewById(R.id.mRvComment)).size)
        // mTvSelf stays hidden unless the intent carries self=true, as the second detail screen
        // below shows.
        assertEquals(View.GONE, d.findViewById<View>(R.id.mTvSelf).visibility)

        // opened from "my posts", the post is marked as the user's own
        val mine = Intent(a, CommunityDetailActivity::class.java).putExtra("id", "p4").putExtra("self", true)
        val own = Robolectric.buildActivity(CommunityDetailActivity::class.java, mine).setup().get()
        assertEquals(View.VISIBLE, own.findViewById<View>(R.id.mTvSelf).visibility)
    }

    @Test
    fun replyAppearsUnderThePost() {
        signIn("13800000001")
        val intent = Intent(Intent.ACTION_VIEW).putExtra("id", "p2")
        val d = Robolectric.buildActivity(CommunityDetailActivity::class.java, intent).setup().get()
        waitUntil { d.findViewById<TextView>(R.id.mTvTitle).text.isNotEmpty() }
        // The reply bar is hidden until mTvReply is tapped, and it hides again after sending.
        click(d.findViewById(R.id.mTvReply))
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.mLLReply).visibility)
        d.findViewById<EditText>(R.id.mEtReply).setText("我也去过")
        click(d.findViewById(R.id.mTvReplySend))
        // The reply shows up in the comment list without reopening the post.
        waitUntil { rows<CommunityCommentVo>(d.findViewById(R.id.mRvComment)).any { it.content == "我也去过" } }
        assertEquals(View.GONE, d.findViewById<View>(R.id.mLLReply).visibility)
    }

    private fun publishScreen(): CommunityCreateActivity {
        signIn("13800000002")
        val a = Robolectric.buildActivity(CommunityCreateActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.mEtTitle).setText("湖边骑行")
        a.findViewById<EditText>(R.id.mEtContent).setText("环湖一圈二十公里")
        // the add slot opens the picture chooser; one picture comes back
        val grid = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        // In an empty grid, slot 0 is the add-picture cell, so it must be laid out before it is
        // tapped.
        waitUntil { grid.findViewHolderForAdapterPosition(0) != null }
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        // The chooser is answered in place: the result goes back for the same request, carrying a
        // file Uri made by picture().
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture("ride.png")))
        return a
    }

    private fun publishedImages(title: String): List<*> {
        // The post is looked up by title through the list endpoint, and its images are read from
        // the detail endpoint. The first match is taken, so each test uses its own title.
        val page = call("/travel/app/posting/userPostingPage.do", "title" to title).content as Map<*, *>
        val id = ((page["list"] as List<*>)[0] as Map<*, *>)["id"] as String
        val detail = call("/travel/app/posting/userPostingDetail.do", "id" to id).content as Map<*, *>
        return detail["imgList"] as List<*>
    }

    @Test
    fun publishPostWithPicture() {
        val a = publishScreen()
        click(a.findViewById(R.id.mTvNext))
        waitUntil { a.isFinishing }
        assertEquals("发布成功！请耐心等待审核通过", ShadowToast.getTextOfLatestToast())
        val images = publishedImages("湖边骑行")
        assertEquals(1, images.size)
        // The stored image URL contains /oss/, so the post keeps the uploaded address rather than
        // the local file.
        assertTrue(((images[0] as Map<*, *>)["imgUrl"] as String).contains("/oss/"))
    }

    @Test
    fun failedPictureUploadOffersRetry() {
        val a = publishScreen()
        val backend = System.getProperty("hqc.server")
        // Port 9 on localhost makes the picture upload fail. The finally block puts the backend
        // back even if the wait fails, so later steps and tests reach it.
        System.setProperty("hqc.server", "http://127.0.0.1:9")
        try {
            click(a.findViewById(R.id.mTvNext))
            waitUntil { inDialog("部分图片上传失败,是否重试失败图片？") != null }
        } finally {
            System.setProperty("hqc.server", backend)
        }
        // The retry runs against the restored backend, and the post then goes through with its one
        // picture.
        click(inDialog("重试失败")!!)
        waitUntil { a.isFinishing }
        assertEquals(1, publishedImages("湖边骑行").size)
    }

    @Test
    fun unreadablePictureCountsAsFailed() {
        val a = publishScreen()
        // Deleting the file behind the chosen Uri makes the picture unreadable, which is reported
        // as 0 of 1 uploaded.
        File(RuntimeEnvironment.getApplication().cacheDir, "ride.png").delete()
        click(a.findViewById(R.id.mTvNext))
        waitUntil { inDialog("成功：0/1") != null }
    }

    @Test
    fun removedPictureIsNotPosted() {
        val a = publishScreen()
        a.findViewById<EditText>(R.id.mEtTitle).setText("环湖夜骑")
        // the session has run out: the picture goes up, the post is refused
        SpTool.saveString("STR_TOKEN", "expired")
        click(a.findViewById(R.id.mTvNext))
        waitUntil { inDialog("发布失败") != null }
        // Signing in again restores a valid token. The picture is then removed from the grid
        // before the second attempt.
        signIn("13800000002")
        val grid = a.findViewById<RecyclerView>(R.id.mRecyclerView)
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iClose))
        click(a.findViewById(R.id.mTvNext))
        waitUntil { a.isFinishing }
        // The post is stored with no images, so the picture uploaded in the refused attempt is not
        // carried over once it is removed.
        assertEquals(0, publishedImages("环湖夜骑").size)
    }

    @Test
    fun emptyTitleIsRefused() {
        signIn("13800000002")
        val a = Robolectric.buildActivity(CommunityCreateActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.mEtContent).setText("没有标题")
        click(a.findViewById(R.id.mTvNext))
        // The title check happens before any request, so the toast is read at once, with no wait.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }
}
