/*
 * Fetches an ordered list of ad-platform entries for a draw-feed slot and requests ads from the
 * first usable chuanshanjia entry, moving down the list when a platform fails. show() stores the
 * activity, listener and requested count, reads a saved start position from SharedPreferences and
 * sends the server request. A non-empty list is posted to handler, which calls loadAd. loadAd sets
 * index one past each entry it looks at, so a no-fill report through errorListener resumes at the
 * following entry. Each getInstance call returns a new object with its own state.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.log.LogUtil;
import com.kc.openset.platform.ChuanshanjiaAdParams;
import com.kc.openset.platform.ChuanshanjiaDrawFeedListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.AdUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流广告       draw information
 *
 */
public class OSETDrawInformation {

    public Activity activity;
    public OSETDrawInformationListener listener;
    /**
     * Kept as the caller passed it; loadAd works on a clamped local copy for each request.
     */
    public int adCount;
    public JSONArray adArray;
    public int index;

    public static OSETDrawInformation getInstance() {
        return new OSETDrawInformation();
    }


    /**
     * 展示信息流广告
     *
     * @param activity
     * @param advertId
     * @param count 广告数量（按1到3请求）
     * @param listener
     */
    public void show(Activity activity, String advertId, int count, OSETDrawInformationListener listener) {

        this.listener = listener;
        this.activity = activity;
        this.adCount = count;
        index = 0;
        SharedPreferences sp = activity.getSharedPreferences("openadx_index" + activity.getPackageName(), Context.MODE_PRIVATE);
        // The saved position for this advertId replaces the 0 set just above, so the scan starts
        // there; with no saved value it stays 0. If the saved value is 2 and the list has two
        // entries, loadAd has nothing to try and reports S70002.
        index = sp.getInt(advertId, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdUtil.appKey);
        params.put("advertId", advertId);
        AdUtil.request("https://api.adserver.example/ad/sdk/sequence", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                listener.onError("S70001", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求返回
                try {
                    String httpresponse = response.body().string();
                    LogUtil.log("httpresponse", httpresponse);
                    JSONObject jsonobject = new JSONObject(httpresponse);
                    int code = jsonobject.optInt("code");
                    String message = jsonobject.optString("message");
                    // Any code other than 1 is reported as "S" plus the code, for example "S0"
                    // when the field is missing.
                    if (code == 1) {
                        adArray = jsonobject.optJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S"+code, message);
                        } else {
                            // Runs loadAd through the handler, on the thread it was bound to when
                            // this object was built, instead of inside the HTTP callback.
                            handler.sendEmptyMessage(1);
                        }

                    } else {
                        listener.onError("S"+code, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("S70001", e.getMessage());
                }
            }
        });
    }



    /**
     * 加载广告
     *
     * @param array 广告列表
     * @param i     index  第几个广告
     */
    public final void loadAd(final JSONArray array, int i) {

        int count = array.length();
        for (; i < count; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Set before the attempt so a later no-fill report resumes at the next entry.
            index = i + 1;
            String type = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String appkey = AdUtil.getConfigValue(activity, type + "_appkey");
            switch (type) {

                case "chuanshanjia":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    // A local copy, so clamping does not change adCount. A count of 0 requests 1
                    // ad and a count of 5 requests 3.
                    int requestCount = adCount;
                    ChuanshanjiaAdParams chuanshanjiaDrawInformation = new ChuanshanjiaAdParams();
                    chuanshanjiaDrawInformation.adType = "drawFeed";
                    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                    // 请求数量限制在1到3之间
                    if (requestCount < 1) {
                        requestCount = 1;
                    } else if (requestCount > 3) {
                        requestCount = 3;
                    }
                    // Both the image size and the express view size are the screen dimensions held
                    // in AdUtil.
                    adNative.loadExpressDrawFeedAd(new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                                    .setImageAcceptedSize(AdUtil.screenWidth, AdUtil.screenHeight)
                                    .setExpressViewAcceptedSize(AdUtil.screenWidth, AdUtil.screenHeight)
                                    .setAdCount(requestCount).build(),
                            new ChuanshanjiaDrawFeedListener(chuanshanjiaDrawInformation, errorListener, listener));
                    break;
                default:

                    // Only chuanshanjia entries are tried here; any other platform name is skipped
                    // and the scan moves on.
                    continue;
            }

            // 已发起加载     跳出循环
            return;
        }

        // 所有平台都没有合适的广告，回调错误
        listener.onError("S70002", "未能匹配到合适的广告");
    }


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Resumes from index, which after a failed attempt is one past the entry that failed.
            loadAd(adArray, index);
        }
    };

    /**
     * 若该平台没有广告填充    尝试请求其他平台的广告
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            // The retry goes through the handler rather than calling loadAd directly, so it runs
            // on the handler's thread.
            handler.sendEmptyMessage(1);
        }
    };



}
