/*
 * Checks that WebActivity shows the title extra in its title bar and, for document code "4", the
 * privacy text bundled in resources, all without a session.
 */
package com.vellelin.hqc.common

import android.content.Intent
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.module.common.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import talex.zsw.basecore.view.other.TitleBar2
import talex.zsw.basecore.view.textview.RichText

class WebTest : AppTest() {

    @Test
    fun showsTheDocumentOfItsCodeWithoutLogin() {
        val intent = Intent().putExtra("title", "隐私政策").putExtra("data", "4")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.findViewById<TitleBar2>(R.id.mTitleBar).title)
        assertEquals(activity.getString(R.string.web_doc_privacy), activity.findViewById<RichText>(R.id.mRichText).text.toString())
        // Nothing else is started: without a session, the screen still shows the document instead
        // of leaving for another screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
