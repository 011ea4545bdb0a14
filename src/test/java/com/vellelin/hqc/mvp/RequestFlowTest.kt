/*
 * Drives CommonPresenter.getData against the test server and checks what reaches the view: the
 * bound response, the loading dialog and the error dialog. Every request goes through the single
 * presenter, which reports to a Recorder view. Most cases poll with waitUntil because the reply
 * comes back asynchronously. The last case points the `hqc.server` property at an unused port and
 * must restore it to the server's real port, or later requests would fail too.
 */
package com.vellelin.hqc.mvp

import com.vellelin.hqc.AppTest
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.test.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class RequestFlowTest : AppTest() {
    /**
     * Hands every CommonView.View member to a real activity, so dialogs have a window to show in,
     * but keeps the response given to bindData for the assertions.
     */
    private class Recorder(activity: TestActivity) : CommonView.View by activity {
        var response: BaseResponse? = null
        override fun bindData(baseResponse: BaseResponse) {
            response = baseResponse
        }
    }

    /**
     * Robolectric's setup() runs the activity through its start-up lifecycle before it is used as
     * the dialog host.
     */
    private val view = Recorder(Robolectric.buildActivity(TestActivity::class.java).setup().get())
    private val presenter = CommonPresenter(view)
    private val index = "https://api.travel-app.example/travel/app/index/"

    @Test
    fun getReachesTheStandInAndItsReplyTheView() {
        val http = HttpDto(index + "appVersion.do", BaseModel()).setType(HttpDto.GET)
        // A GET built without the third constructor argument shows the loading dialog as soon as
        // the request starts.
        presenter.getData(http)
        assertTrue(dialogTexts().contains("加载中"))
        waitUntil { view.response != null }
        assertTrue(view.response!!.success)
        // The reply carries back an HttpDto equal to the one sent, which tells the view which
        // request it answers.
        assertEquals(http, view.response!!.httpDto)
    }

    @Test
    fun postSendsTheModelsFields() {
        presenter.getData(HttpDto(index + "toSendCode.do", BaseModel().apply { mobile = "13900000002" }, true))
        assertTrue(dialogTexts().isEmpty())
        waitUntil { view.response != null }
        assertTrue(view.response!!.success)
        // The server recorded a 6-character code for this mobile, which shows that the model's
        // mobile field reached it in the POST.
        assertEquals(6, server.lastCode("13900000002")!!.length)
    }

    @Test
    fun anHttpErrorShowsTheDialogTheRequestAsksForAndRetrySendsItAgain() {
        presenter.getData(HttpDto(index + "noSuchEndpoint.do", BaseModel()).setErrorTitle("获取失败").setTryAgain(true))
        waitUntil { dialogTexts().contains("获取失败") }
        clickDialog("重试")
        // A retry sends the same request again, so the loading dialog shows a second time and the
        // error follows once more.
        assertTrue(dialogTexts().contains("加载中"))
        waitUntil { dialogTexts().contains("获取失败") }
    }

    @Test
    fun aServerThatDoesNotAnswerLeadsToRequestError() {
        // Nothing answers on loopback port 1, so the connection fails without the server being
        // involved.
        System.setProperty("hqc.server", "http://127.0.0.1:1")
        // Even with the loading dialog suppressed, the error title still appears when the request
        // fails.
        presenter.getData(HttpDto(index + "appVersion.do", BaseModel(), true).setType(HttpDto.GET).setErrorTitle("检查失败"))
        waitUntil { dialogTexts().contains("检查失败") }
        System.setProperty("hqc.server", "http://127.0.0.1:${server.port()}")
    }
}
