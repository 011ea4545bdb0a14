package com.vellelin.hqc.route

import android.graphics.Bitmap
import com.vellelin.hqc.AppTest
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import talex.zsw.basecore.util.BitmapTool
import talex.zsw.basecore.util.FileTool

class ScratchShareTest : AppTest() {
    @Test
    fun provider() {
        val file = BitmapTool.saveBitmap2File(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "share.jpg")
        println("SCRATCH file=" + file + " uri=" + FileTool.getUriForFile(RuntimeEnvironment.getApplication(), file))
    }
}
