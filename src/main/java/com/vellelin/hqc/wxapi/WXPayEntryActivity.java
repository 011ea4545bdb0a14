/*
 * Turns WeChat Pay's callback into string events on the EventBus. The SDK object held by
 * MyApplication parses the intent that WeChat opens this activity with and calls onResp. onResp
 * posts a success pair or a failure event, then closes the activity.
 */
package com.vellelin.hqc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vellelin.hqc.base.MyApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：微信支付回调，把支付结果转成订单页面订阅的事件
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when WeChat reuses a running
        // instance.
        setIntent(intent);
        ((MyApplication) getApplication()).getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post events; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                EventBus.getDefault().post("EVENT_REFRESH_ORDER");
            } else {
                EventBus.getDefault().post("EVENT_PAY_FAILED");
            }
        }
        finish();
    }
}
