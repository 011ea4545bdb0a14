package com.vellelin.hqc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.vellelin.hqc.base.MyApplication
import com.vellelin.hqc.entitys.event.WXEvent

import org.greenrobot.eventbus.EventBus

/**
 * @describe 微信回调页：WeChat opens it with the result of a request; an auth code goes on to the
 * login screen as a WXEvent
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Kept as the current intent, so a later getIntent() returns this launch and not the one
        // that first created the screen.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // The SDK checks that the intent came from WeChat and calls onReq/onResp; otherwise there is
        // nothing to do here
        if (!(application as MyApplication).wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        // Requests from WeChat are not served here; this screen sets no content view, so it closes
        // at once.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only a successful login response carries a code worth passing on; a cancel, a denial or
        // any other response type is dropped, and the screen closes either way.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(WXEvent(resp.code))
        }
        finish()
    }
}
