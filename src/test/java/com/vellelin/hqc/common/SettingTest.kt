/*
 * Checks the settings screen against the backend: the version check, the cache size and clearing,
 * the privacy document link, logout, and the offer of a newer version. Each test sets the version
 * the server reports through setAppVersion before the screen is built.
 */
package com.vellelin.hqc.common

import android.os.Looper
import android.widget.TextView
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.inDialog
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.module.common.ui.SettingActivity
import com.vellelin.hqc.module.common.ui.WebActivity
import com.vellelin.hqc.module.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.SpTool
import java.io.File
import java.time.Duration

class SettingTest : AppTest() {

    @Test
    fun documentsCacheVersionAndLogout() {
        signIn("13800000001")
        // Reporting version 1.0 makes the check end in the up-to-date toast, which the first wait
        // relies on.
        server.setAppVersion("1.0", "", "")
        // A 2048-byte file in the cache dir makes the shown size non-zero before clearing.
        File(RuntimeEnvironment.getApplication().cacheDir, "old.bin").writeBytes(ByteArray(2048))
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "您的版本已是最新" }
        assertNotEquals("0B", activity.findViewById<TextView>(R.id.mTvSize).text.toString())

        click(activity.findViewById(R.id.mTvPrivacy))
        val document = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, document.component!!.className)
        assertEquals("4", document.getStringExtra("data"))

        click(activity.findViewById(R.id.mLLClean))
        // Four seconds of looper time let the clearing and the label refresh finish before the
        // size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("0B", activity.findViewById<TextView>(R.id.mTvSize).text.toString())

        click(activity.findViewById(R.id.mTvExit))
        waitUntil { activity.isFinishing }
        // Logout both empties the stored token and sends the user to the home screen.
        assertTrue(SpTool.getString("STR_TOKEN").isNullOrEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewerVersionIsOffered() {
        // A higher version with notes and a download link makes the check show the update dialog
        // instead of the toast.
        server.setAppVersion("9.0", "修复问题", "http://127.0.0.1/download/app.apk")
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        waitUntil { inDialog("检测到有最新版本") != null }
        assertNotNull(inDialog("立即更新"))
    }
}
