package com.vellelin.hqc.core

import com.vellelin.hqc.AppTest
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.mvp._PresenterImpl
import com.vellelin.hqc.test.TestActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class CoreTest : AppTest() {
    @Test
    fun applicationStartsAsTheManifestNamesIt() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is com.vellelin.hqc.base.MyApplication)
        // The WeChat callback screens cast the application and call wxApi, so it must exist once
        // the app starts.
        assertTrue((app as com.vellelin.hqc.base.MyApplication).wxApi != null)
    }

    @Test
    fun testActivityOpensThroughTheBaseAndReleasesItsPresenter() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        // Read by reflection because the field is not public; renaming it breaks this test.
        val field = BaseMVPActivity::class.java.getDeclaredField("mPresenter").apply { isAccessible = true }
        val presenter = field.get(controller.get()) as _PresenterImpl<*, *>
        assertTrue(presenter.isViewExist)
        // Destroying the screen must detach it from its presenter.
        controller.destroy()
        assertFalse(presenter.isViewExist)
    }
}
