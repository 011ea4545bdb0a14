/*
 * Fetches an ordered list of ad-platform entries for a full-screen video slot, then starts a video
 * load with the first usable chuanshanjia or sigmob entry. show() resets index to 0 and sends the
 * server request. A non-empty list is posted to handler, which calls loadAd. loadAd sets index one
 * past each entry it looks at, so when a platform reports failure through errorListener the
 * handler resumes at the next entry. Server errors, unparseable bodies and an exhausted list are
 * all reported to the caller's listener. Each getInstance call returns a new object.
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
import com.kc.openset.platform.ChuanshanjiaFullVideoListener;
import com.kc.openset.platform.SigmobAdHelper;
import com.kc.openset.platform.SigmobFullVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.AdUtil;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏视频广告 fullvideo
 *
 */
public class OSETFullVideo {

    public Activity activity;
    public OSETVideoListener listener;
    public List<Integer> adIds = new ArrayList<>();
    public String response;
    public JSONArray adArray;
    public int index;


    public static OSETFullVideo getInstance() {
        return new OSETFullVideo();
    }

    /**
     * 展示全屏视频广告
     *
     * @param activity  activity
     * @param advertId  广告编号
     * @param listener  监听，用于广告全部加载失败或者服务器出错时回调
     */

    public void show(Activity activity, String advertId, OSETVideoListener listener) {

        this.listener = listener;
        this.activity = activity;
        adIds.clear();
        // Restarting at 0 makes each show() try its list from the first entry.
        index = 0;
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
                    OSETFullVideo.this.response = response.body().string();
                    LogUtil.log("httpresponse", OSETFullVideo.this.response);
                    JSONObject jsonobject = new JSONObject(OSETFullVideo.this.response);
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
            // Set before the attempt so a later failure report resumes at the following entry
            // instead of repeating this one.
            index = i + 1;
            String type = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // The entry's platform name picks the configured app key, such as "sigmob_appkey"; an
            // empty value skips the entry.
            String appkey = AdUtil.getConfigValue(activity, type + "_appkey");
            switch (type) {

                case "chuanshanjia":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    ChuanshanjiaAdParams chuanshanjiaVideo = new ChuanshanjiaAdParams();
                    chuanshanjiaVideo.adType = "fullvideo";
                    // The image size requested is the screen size held in AdUtil, and the activity
                    // goes to the listener together with errorListener.
                    TTAdSdk.getAdManager().createAdNative(activity)
                            .loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                                            .setImageAcceptedSize(AdUtil.screenWidth, AdUtil.screenHeight).setOrientation(1).build(),
                                    new ChuanshanjiaFullVideoListener(chuanshanjiaVideo, errorListener, listener, activity));
                    break;
                case "sigmob":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    SigmobAdHelper sigmobVideo = new SigmobAdHelper();
                    WindFullScreenVideoAd fullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
                    WindFullScreenAdRequest request = new WindFullScreenAdRequest(key, "", null);
                    // The listener is set on the ad object before loadAd is called, and the same
                    // request object is also handed to it along with errorListener.
                    fullScreenVideoAd.setWindFullScreenVideoAdListener(
                            new SigmobFullVideoListener(sigmobVideo, activity, request, listener, errorListener));
                    fullScreenVideoAd.loadAd(request);
                    break;
                default:

                    // Any platform name other than the two handled above is skipped.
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
            // Resumes from index, which after a failure is one past the entry that failed.
            loadAd(adArray, index);
        }
    };

    /**
     * 若该平台没有广告填充    尝试请求其他平台的广告
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            // The retry goes through the handler rather than calling loadAd directly.
            handler.sendEmptyMessage(1);
        }
    };

}
