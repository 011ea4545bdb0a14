/*
 * Fetches an ordered list of ad-platform entries for a feed slot, then requests native express ads
 * from the first usable guangdiantong or chuanshanjia entry. show() stores the activity, listener,
 * requested size and a count capped at 10, resets index and sends the server request. A non-empty
 * list is posted to handler, which calls loadAd. loadAd sets index one past each entry it looks
 * at, so when a platform signals no fill through errorListener the handler resumes at the next
 * entry. The stored width, height and count are reused for every attempt, including retries.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.log.LogUtil;
import com.kc.openset.platform.ChuanshanjiaAdParams;
import com.kc.openset.platform.ChuanshanjiaInformationListener;
import com.kc.openset.platform.GdtAdHelper;
import com.kc.openset.platform.GdtInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.AdUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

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
 * 信息流广告 information
 *
 */
public class OSETInformation {

    public Activity activity;
    public OSETInformationListener listener;
    public String response;
    public JSONArray adArray;
    public int index;
    public int width;    // 广告宽度
    public int height;   // 广告高度
    public int count;    // 广告请求数量   最大10

    public static OSETInformation getInstance() {
        return new OSETInformation();
    }

    /**
     * 展示信息流广告
     *
     * @param activity
     * @param width 广告宽度，0表示自适应
     * @param height 广告高度，0表示自适应
     * @param advertId
     * @param count 广告请求数量    最大10
     * @param listener
     */
    public void show(Activity activity, final int width, final int height, String advertId, int count, OSETInformationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.width = width;
        this.height = height;
        index = 0;
        // Values above 10 become 10; anything else, including 0 or a negative number, is kept as
        // given. For example, 15 gives 10 and 4 stays 4.
        if (count <= 10) {
            this.count = count;
        } else {
            this.count = 10;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdUtil.appKey);
        params.put("advertId", advertId);
        AdUtil.request("https://api.adserver.example/ad/sdk/sequence", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                listener.onError("S70001", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求返回
                try {
                    OSETInformation.this.response = response.body().string();
                    LogUtil.log("httpresponse", OSETInformation.this.response);
                    JSONObject jsonobject = new JSONObject(OSETInformation.this.response);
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
     * Inside this method the local count is the list length and hides the field, which is why the
     * ad count is read as this.count below.
     */
    public final void loadAd(JSONArray array, int i) {

        int count = array.length();
        for (; i < count; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Set before the attempt so a later no-fill report resumes at the following entry.
            index = i + 1;
            String type = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String appkey = AdUtil.getConfigValue(activity, type + "_appkey");
            switch (type)  {
                case "guangdiantong":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    GdtAdHelper guangdiantongInformation = new GdtAdHelper();
                    // Both conversions always run, but their results are used only for non-zero
                    // sizes. Example: width 0 and height 200 give an ADSize of -2 and the
                    // converted 200.
                    int convertedWidth = AdUtil.convertSize(activity, width);
                    int convertedHeight = AdUtil.convertSize(activity, height);
                    // 宽高为0时使用-2
                    int adWidth = width == 0 ? -2 : convertedWidth;
                    int adHeight = height == 0 ? -2 : convertedHeight;
                    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(adWidth, adHeight), appkey, key,
                            new GdtInformationListener(guangdiantongInformation, errorListener, listener));
                    // Video creatives are set to autoplay muted.
                    nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
                    nativeExpressAD.loadAD(this.count);
                    break;
                case "chuanshanjia":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    ChuanshanjiaAdParams chuanshanjiaInformation = new ChuanshanjiaAdParams();
                    chuanshanjiaInformation.adType = "information";
                    AdSlot adSlot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(AdUtil.convertSize(activity, width), AdUtil.convertSize(activity, height))
                            .setImageAcceptedSize(640, 320)
                            .setAdCount(this.count).build();
                    TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot,
                            new ChuanshanjiaInformationListener(chuanshanjiaInformation, errorListener, activity, listener));
                    break;
                default:

                    continue;
            }


            // Reached only after a request was started; its result then comes through the platform
            // listener or errorListener.
            return;

        }

        // 所有平台都没有合适的广告，回调错误
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    /**
     * 若该平台没有广告填充    尝试请求其他平台的广告
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            // 收到错误回调  说明当前广告平台广告填充失败，加载当前广告列表的下一个平台广告
            handler.sendEmptyMessage(1);
        }
    };


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Resumes from index, which after a failed attempt is one past the entry that failed.
            loadAd(adArray, index);
        }
    };



}
