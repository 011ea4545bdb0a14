/*
 * Fetches an ordered list of ad-platform entries for one banner slot from the ad server, then
 * tries them one at a time until a platform accepts a banner request for the caller's container.
 * show() stores the activity, container and listener and sends the request. A usable response is
 * stored in adArray and posted to handler, which calls loadAd from index. loadAd starts the first
 * usable entry and records the next position in index. When a platform reports no fill through
 * errorListener, the handler resumes loadAd from that position. All of this state lives on the one
 * shared instance from getInstance, so each show() overwrites the fields left by the previous
 * call.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.log.LogUtil;
import com.kc.openset.platform.BannerLoader;
import com.kc.openset.platform.ChuanshanjiaAdParams;
import com.kc.openset.platform.ChuanshanjiaBannerListener;
import com.kc.openset.platform.GdtAdHelper;
import com.kc.openset.platform.GdtBannerListener;
import com.kc.openset.platform.OpenadxAdHelper;
import com.kc.openset.platform.OpenadxBannerListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.util.AdUtil;
import com.openadx.banner.OPENBannerView;
import com.qq.e.ads.banner2.UnifiedBannerView;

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
 * 横幅广告    banner
 *
 */
public class OSETBanner {

    public Activity activity;
    public ViewGroup container;
    public OSETListener listener;
    public List<Integer> adIds = new ArrayList<>();
    public String response;
    public JSONArray adArray;
    /**
     * Position in adArray where the next loadAd pass starts; once loadAd has looked at an entry,
     * this points one past that entry.
     */
    public int index;
    public BannerLoader bannerLoader;

    public static OSETBanner instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static OSETBanner getInstance() {
        if (instance == null) {
            instance = new OSETBanner();
        }
        return instance;
    }


    /**
     * 展示banner广告
     *
     * @param activity
     * @param advertId
     * @param banner
     * @param listener
     */
    public void show(Activity activity, String advertId, ViewGroup banner, OSETListener listener) {

        this.listener = listener;
        this.activity = activity;
        this.container = banner;
        // Clearing first removes a banner left by an earlier show() before any new platform view
        // is added to the container.
        container.removeAllViews();
        adIds.clear();
        // The shared instance otherwise keeps the position where the previous call stopped, so
        // restarting at 0 makes the new list be tried from its first entry.
        index = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdUtil.appKey);
        params.put("advertId", advertId);
        AdUtil.request("https://api.adserver.example/ad/sdk/sequence", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                OSETBanner.this.listener.onError("S70001", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求返回
                try {
                    OSETBanner.this.response = response.body().string();
                    LogUtil.log("httpresponse", OSETBanner.this.response);
                    JSONObject jsonobject = new JSONObject(OSETBanner.this.response);
                    int code = jsonobject.optInt("code");
                    String message = jsonobject.optString("message");
                    // Only code 1 counts as success; any other value is reported as "S" plus the
                    // number, so a missing code, which optInt reads as 0, gives "S0".
                    if (code == 1) {
                        adArray = jsonobject.optJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            OSETBanner.this.listener.onError("S"+code, message);
                        } else {
                            // Posting runs loadAd through the handler, on the thread whose Looper
                            // the handler was bound to when this object was built, instead of
                            // inside the HTTP callback.
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        OSETBanner.this.listener.onError("S"+code, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported with the same code as a network
                    // failure.
                    OSETBanner.this.listener.onError("S70001", e.getMessage());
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
        // Each pass that meets an empty key, an empty configured app key or an unknown platform
        // name continues to the next entry; a pass that starts a request returns. Example: with
        // entries [unknown, guangdiantong], index becomes 1, then 2, and the guangdiantong banner
        // is requested.
        for (; i < count; i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            // Set before the attempt so that, if this platform later reports no fill, the retry
            // begins at the following entry instead of repeating this one.
            index = i + 1;
            String type = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // The entry's platform name selects which configured app key is looked up, for example
            // "chuanshanjia_appkey".
            String appkey = AdUtil.getConfigValue(activity, type + "_appkey");
            switch (type) {
                case "guangdiantong":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    GdtAdHelper guangdiantongBanner = new GdtAdHelper();
                    UnifiedBannerView bannerView = new UnifiedBannerView(activity, appkey, key,
                            new GdtBannerListener(guangdiantongBanner, errorListener, listener));
                    bannerView.loadAD();
                    bannerView.setRefresh(0);
                    // The view is added to the container right after its load starts, while the
                    // listener receives the result.
                    container.addView(bannerView);
                    break;
                case "chuanshanjia":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    ChuanshanjiaAdParams chuanshanjiaBanner = new ChuanshanjiaAdParams();
                    chuanshanjiaBanner.adType = "banner";
                    // For this platform the container is handed to the listener rather than filled
                    // here.
                    TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(chuanshanjiaBanner.buildAdSlot(key),
                            new ChuanshanjiaBannerListener(chuanshanjiaBanner, errorListener, activity, container, listener));
                    break;
                case "inmobi":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    // The shared BannerLoader is kept in a field and given the container, the
                    // caller's listener and errorListener, so its no-fill report also resumes the
                    // scan.
                    bannerLoader = BannerLoader.getInstance();
                    bannerLoader.loadBanner(activity, key, container, listener, errorListener);
                    break;
                case "openadx":
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (appkey.equals("")) {
                        continue;
                    }
                    OpenadxAdHelper openadxBanner = new OpenadxAdHelper();
                    OPENBannerView.getInstance().showBanner(activity, container, key,
                            new OpenadxBannerListener(openadxBanner, activity, listener, errorListener));
                    break;
                default:

                    continue;
            }
            // Reached only after a request was started; the outcome then arrives through the
            // platform listener or through errorListener.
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
            // Does not call loadAd directly; the message makes the handler call loadAd(adArray,
            // index), so the next attempt begins after the entry that failed.
            handler.sendEmptyMessage(1);
        }
    };


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, index);
        }
    };


}
