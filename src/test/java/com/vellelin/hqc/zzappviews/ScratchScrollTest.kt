package com.vellelin.hqc.zzappviews

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import android.widget.FrameLayout
import com.vellelin.hqc.view.ScrollLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScratchScrollTest {
    @Test
    fun positions() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val s = ScrollLayout(a)
        s.addView(TextView(a).apply { text = "x" }, FrameLayout.LayoutParams(-1, -1))
        a.setContentView(s)
        shadowOf(Looper.getMainLooper()).idle()
        println("height " + s.height)
        val log = ArrayList<String>()
        s.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener {
            override fun onScrollProgressChanged(currentProgress: Float) {}
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) { log.add(currentStatus.name) }
            override fun onChildScroll(top: Int) {}
        })
        s.trueMaxOffset = 400f; s.trueExitOffset = 400f
        s.setToOpen(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        println("scrollY " + s.scrollY + " " + log)
        assertEquals(-400, s.scrollY)
        // drag up from the panel (y 450) by 300 px: should close (nearest 0 after dragging to ~100)
        val t = SystemClock.uptimeMillis()
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 450f, 0))
        for (i in 1..10) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100f, 450f - i * 30, 0))
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100f, 150f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        println("after drag scrollY " + s.scrollY + " " + log)
        assertEquals(0, s.scrollY)
        assertEquals(listOf("OPENED", "CLOSED"), log)
        // touch above panel passes through when open
        s.setToOpen(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        println("pass " + s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 50f, 0)))
    }
}
