/*
 * Runs the account screens against the test server: SMS login with resend, a wrong code, WeChat
 * login and binding, and profile editing including the avatar crop. The test server records each
 * SMS code, so the tests read the real code through server.lastCode and type it, and idle the main
 * looper to run countdowns out. Sign-in state is checked in SpTool under the same keys the screens
 * write, and reopening a screen shows what was saved. Camera, gallery, crop and WeChat don't run
 * here, so their results are delivered to the activities by hand in the order the screens expect.
 */
package com.vellelin.hqc.personal

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.vellelin.hqc.AppTest
import com.vellelin.hqc.R
import com.vellelin.hqc.community.call
import com.vellelin.hqc.community.click
import com.vellelin.hqc.community.inDialog
import com.vellelin.hqc.community.picture
import com.vellelin.hqc.community.signIn
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.module.community.ui.CommunityListActivity
import com.vellelin.hqc.module.personal.ui.BindMobileActivity
import com.vellelin.hqc.module.personal.ui.InfoActivity
import com.vellelin.hqc.module.personal.ui.LoginActivity
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.PhoneCode
import com.vellelin.hqc.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import talex.zsw.basecore.util.JsonTool
import talex.zsw.basecore.util.PhotoTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.other.nicespinner.NiceSpinner
import java.io.File
import java.time.Duration
import com.tencent.mm.opensdk.channel.a.a as WxMessage

class AccountTest : AppTest() {

    /** Types the SMS code into the code boxes, as the keyboard would. */
    private fun typeCode(a: Activity, code: String) {
        // Puts the whole code into the first EditText inside PhoneCode; the index 0 lookup throws
        // if PhoneCode has no EditText child.
        val boxes = a.findViewById<PhoneCode>(R.id.mPhoneCode)
        (0 until boxes.childCount).map { boxes.getChildAt(it) }.filterIsInstance<EditText>()[0].setText(code)
    }

    private fun sendCode(a: Activity, mobile: String) {
        val send = a.findViewById<TextView>(R.id.mTvSend)
        // The send button stays disabled until a number has been typed.
        assertFalse(send.isEnabled)
        a.findViewById<EditText>(R.id.mEtTel).setText(mobile)
        assertTrue(send.isEnabled)
        click(send)
        // The code panel appears only after the server has accepted the send request.
        waitUntil { a.findViewById<View>(R.id.mLLCode).visibility == View.VISIBLE }
    }

    class Events {
        val events = ArrayList<String>()
        @Subscribe fun on(e: String) { events.add(e) }
    }

    @Test
    fun smsLoginFromAScreenThatNeedsIt() {
        val events = Events().also { EventBus.getDefault().register(it) }
        val list = Robolectric.buildActivity(CommunityListActivity::class.java).setup().get()
        // Posting without being signed in opens the login screen.
        click(list.findViewById(R.id.mIvNew))
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)

        // Builds the login screen from the very intent the list started, so any extras it passed
        // still reach it.
        val a = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        sendCode(a, "13800000001")
        assertEquals("验证码已发送至 13800000001", a.findViewById<TextView>(R.id.mTvPhone).text.toString())
        // after the countdown the label sends a new code to the same number and counts down again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val first = server.lastCode("13800000001")
        click(a.findViewById(R.id.mTvCode))
        // The label stops being clickable once the new countdown has started, which means the
        // resend went out.
        waitUntil { !a.findViewById<View>(R.id.mTvCode).isClickable }
        assertNotEquals(first, server.lastCode("13800000001"))
        typeCode(a, server.lastCode("13800000001"))
        waitUntil { a.isFinishing }
        assertTrue(SpTool.getString("STR_TOKEN").isNotEmpty())
        assertEquals("13800000001", SpTool.getString("STR_MOBILE"))
        assertEquals("小林", SpTool.getString("STR_USER_NAME"))
        assertEquals("小林", SpTool.getObject("OBJ_LOGIN", LoginVo::class.java).nickName)
        EventBus.getDefault().unregister(events)
        // Unregistering first keeps later posts out of the check, and exactly one login event must
        // have been posted.
        assertEquals(listOf("EVENT_LOGIN_SUCCESS"), events.events)
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        sendCode(a, "13800000001")
        val right = server.lastCode("13800000001")
        // Picks whichever of two codes is not the real one: if the server sent "000000", "111111"
        // is typed, otherwise "000000".
        typeCode(a, if (right == "000000") "111111" else "000000")
        waitUntil { inDialog("验证码错误") != null }
        assertFalse(a.isFinishing)
        assertTrue(SpTool.getString("STR_TOKEN").isNullOrEmpty())
    }

    @Test
    fun wechatButtonWithoutWechat() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(a.findViewById(R.id.mTvWx))
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wechatAuthCodeIsExchangedAndBindingOffered() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Pausing the login screen puts it in the background, where it is while WeChat is in
        // front.
        login.pause()
        // WeChat answers the auth request by opening the app's callback screen
        val resp = SendAuth.Resp().apply { code = "wx7788"; state = "hqc" }
        // The auth response is written into the extras bundle that the callback activity reads.
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", WxMessage.a(content, 1, "com.tencent.mm"))
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // The callback activity finishes straight after handling the response.
        assertTrue(entry.isFinishing)

        // On resume the login screen acts on the WeChat login and offers to bind a mobile number.
        login.resume()
        waitUntil { inDialog("是否立即绑定手机？") != null }
        assertEquals("微信用户wx77", SpTool.getString("STR_USER_NAME"))
        click(inDialog("是")!!)
        assertEquals(BindMobileActivity::class.java.name, shadowOf(login.get()).nextStartedActivity.component!!.className)
        // Choosing to bind opens BindMobileActivity and closes the login screen.
        assertTrue(login.get().isFinishing)
    }

    @Test
    fun bindMobileWithCountdownAndResend() {
        val wx = call("/travel/app/index/appToWechatLogin.do", "code" to "wx9911")
        // A WeChat login gives a token with no mobile attached, and saving it makes
        // BindMobileActivity act for that user.
        SpTool.saveString("STR_TOKEN", JsonTool.getObject(wx.content, LoginVo::class.java).appToken)
        val a = Robolectric.buildActivity(BindMobileActivity::class.java).setup().get()
        sendCode(a, "13900000009")
        val resend = a.findViewById<TextView>(R.id.mTvCode)
        // While the countdown runs, resending is blocked.
        assertFalse(resend.isClickable)
        // Idling 61 seconds of main-looper time runs out the countdown, so the label becomes a
        // clickable resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("重新发送", resend.text.toString())
        val first = server.lastCode("13900000009")
        click(resend)
        waitUntil { server.lastCode("13900000009") != first }
        typeCode(a, server.lastCode("13900000009"))
        waitUntil { a.isFinishing }
        assertEquals("13900000009", SpTool.getString("STR_MOBILE"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked avatar is decoded for real
    fun profileSavedAndShownAgain() {
        // InfoActivity reads OBJ_LOGIN; birthStringDay is filled from birthDay first so that the
        // birthday field has text to show.
        SpTool.saveObject("OBJ_LOGIN", signIn("13800000002").apply { birthStringDay = Util.getTimeStr(birthDay) })
        val a = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        assertEquals("山野行者", a.findViewById<TextView>(R.id.mTvName).text.toString())

        // avatar: a gallery pick, then the crop, whose output the crop screen writes
        click(a.findViewById(R.id.mLLPhoto))
        click(inDialog("从相册选择")!!)
        val gallery = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture("face.png")))
        val crop = shadowOf(a).nextStartedActivityForResult
        // The crop screen never runs, so the picture is copied to PhotoTool's crop output before
        // the crop result is delivered.
        File(picture("face.png").path!!).copyTo(File(PhotoTool.cropImageUri.path!!))
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        click(a.findViewById(R.id.mLLName))
        // The name dialog's EditText is found by searching the dialog's whole view tree.
        findEdit(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText("湖畔旅人")
        click(inDialog("确定")!!)

        click(a.findViewById(R.id.mLLBirthday))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 5 is June and the field shows 1992-06-06.
        picker.updateDate(1992, 5, 6)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))

        click(a.findViewById(R.id.mNiceSpinner))
        val choices = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Position 2 of the gender list is the item that is later shown as "女".
        choices.performItemClick(null, 2, 2)

        // The save action is found by its text in the title bar.
        click(findText(a.findViewById(R.id.mTitleBar), "保存")!!)
        waitUntil { a.isFinishing }
        // The saved photo URL points to the uploaded file, whose path contains "/oss/".
        assertTrue(SpTool.getString("STR_USER_PHOTO").contains("/oss/"))

        val again = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        assertEquals("湖畔旅人", again.findViewById<TextView>(R.id.mTvName).text.toString())
        assertEquals("1992-06-06", again.findViewById<TextView>(R.id.mTvBirthday).text.toString())
        assertEquals("女", again.findViewById<NiceSpinner>(R.id.mNiceSpinner).text.toString())
        // The server also has the new nickname, not only the local store.
        assertEquals("湖畔旅人", signIn("13800000002").nickName)
    }

    /** A cancelled crop changes nothing; a crop whose picture can't be read is reported on saving. */
    @Test
    fun avatarCropCancelledOrUnreadable() {
        SpTool.saveObject("OBJ_LOGIN", signIn("13800000002").apply { birthStringDay = Util.getTimeStr(birthDay) })
        val a = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // Runs a gallery pick and then a crop, but deletes the crop output first, so the crop
        // result never has a readable file.
        fun crop(result: Int) {
            click(a.findViewById(R.id.mLLPhoto))
            click(inDialog("从相册选择")!!)
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture("face.png")))
            File(PhotoTool.cropImageUri.path!!).delete()
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, result, Intent())
        }
        crop(Activity.RESULT_CANCELED)
        // A cancelled crop doesn't mark the profile as changed, so no save action appears.
        assertEquals(null, findText(a.findViewById(R.id.mTitleBar), "保存"))
        crop(Activity.RESULT_OK)
        click(findText(a.findViewById(R.id.mTitleBar), "保存")!!)
        // With RESULT_OK but no file, the failure only shows up when the upload is tried on
        // saving.
        waitUntil { inDialog("上传头像失败") != null }
    }

    /**
     * Searches depth-first and returns the first EditText it finds, or null.
     */
    private fun findEdit(v: View): EditText? {
        if (v is EditText) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findEdit(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Searches depth-first and returns the first TextView whose text matches exactly, or null.
     */
    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
