package com.vellelin.hqc.community

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.entitys.response.LoginVo
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.SpTool
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Calls the stand-in backend directly (test set-up only), as the app's model would. */
fun AppTest.call(path: String, vararg params: Pair<String, String>): BaseResponse {
    val form = FormBody.Builder()
    params.forEach { form.add(it.first, it.second) }
    // The base url is read at call time, so a changed property takes effect at once.
    val request = Request.Builder().url(System.getProperty("hqc.server") + path).post(form.build()).build()
    OkHttpClient().newCall(request).execute().use {
        // use closes the response; content stays as Gson's generic maps and lists, which callers
        // cast.
        return Gson().fromJson(it.body()!!.string(), BaseResponse::class.java)
    }
}

/** Signs in with an SMS code at the backend and stores the session as the login screen does. */
fun AppTest.signIn(mobile: String): LoginVo {
    call("/travel/app/index/toSendCode.do", "mobile" to mobile)
    // The code is read from the server's record for this number, so no message is needed.
    val login = call("/travel/app/index/toLoginByMobile.do", "mobile" to mobile, "checkCode" to AppTest.server.lastCode(mobile))
    val vo = JsonTool.getObject(login.content, LoginVo::class.java)
    // Saved under the keys the app reads its session from.
    SpTool.saveString("STR_TOKEN", vo.appToken)
    SpTool.saveString("STR_MOBILE", vo.mobile)
    return vo
}

/** A tap, then time for the click guards (ButterKnife's and the base's) to let the next one through. */
fun click(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A small PNG file, as a gallery or camera would hand back. */
fun picture(name: String): Uri {
    // Kept in the cache dir under its name, so a test can delete it to make it unreadable.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    val app = RuntimeEnvironment.getApplication()
    // Copies a drawable's raw bytes, so the file is a real image a decoder can read.
    app.resources.openRawResource(R.drawable.i_add_img).use { png -> FileOutputStream(file).use { png.copyTo(it) } }
    return Uri.fromFile(file)
}

/** The view showing exactly this text in the latest dialog (its title or a button), or null. */
fun inDialog(text: String): TextView? {
    fun find(v: View): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        // Depth first: the first match in child order wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // Null when no dialog has been shown.
    return ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) }
}
