/*
 * Shows a splash ad inside a caller-supplied container by fetching an ordered list of ad sources
 * for an advertId and trying them one by one. show records the activity, container and listener,
 * resets index and posts appKey and advertId; a good reply stores ads and queues a handler message
 * that runs loadAd. loadAd starts the first usable source from index, stores the next position in
 * index, and gives each adapter errorListener, so a failure queues a pass at the following entry.
 * The inmobi source is driven through helper, which stays on the object after loadAd returns.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.AdUtil;
import com.kc.openset.c.BannerLoader;
import com.kc.openset.c.GdtAdHelper;
import com.kc.openset.c.SkipClickListener;
import com.kc.openset.c.SplashLoadRunnable;
import com.kc.openset.c.OpenAdxSplashListener;
import com.kc.openset.c.OpenAdxHelper;
import com.kc.openset.c.SigmobSplashListener;
import com.kc.openset.c.SigmobHelper;
import com.kc.openset.c.ChuanshanjiaAdParams;
import com.kc.openset.c.ChuanshanjiaSplashListener;
import com.kc.openset.c.GdtSplashListener;
import com.kc.openset.d.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.openadx.splash.OPENSplash;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like OSETBanner, this is a lazily created singleton, so a new show call
 * overwrites the activity, container, listener and index of the previous one.
 */
public class OSETSplash {
    public static OSETSplash instance;
    public Activity activity;
    public ViewGroup container;
    public JSONArray ads;
    public String response;
    public OSETListener listener;
    public int index;
    /**
     * Loader for the inmobi source, held in a field so the object and its skip timer view remain
     * reachable after loadAd returns.
     */
    public BannerLoader helper;

    public static OSETSplash getInstance() {
        if (null == instance) {
            instance = new OSETSplash();
        }
        return instance;
    }

    /**
     * Bound to the Looper of the thread that constructs the instance; sendEmptyMessage from any
     * thread makes loadAd run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(ads, index);
        }
    };

    /**
     * Given to each adapter listener; one onerror call means one new loadAd pass from the current
     * index.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * index is reset to 0, so a repeated show on the shared instance starts again at the first
     * entry of the new list.
     */
    public void show(Activity activity, ViewGroup container, String advertId, @NonNull final OSETListener listener) {

        this.listener = listener;
        this.activity = activity;
        this.container = container;

        index = 0;

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdUtil.appKey);
        params.put("advertId", advertId);

        AdUtil.post("https://sdk-api.example/ad/sdk/sequence", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A failed HTTP call reports S70001 with the exception's message; no source is
                // tried.
                listener.onError("S70001", e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    OSETSplash.this.response = response.body().string();
                    LogUtil.log("httpresponse", OSETSplash.this.response);

                    JSONObject data = new JSONObject(OSETSplash.this.response);
                    int code = data.optInt("code");
                    String message = data.optString("message");

                    // Only code 1 with a non-empty data array starts loading; every other case
                    // reports "S" plus the code and the server message, e.g. S0 for code 0.
                    if (code == 1) {
                        ads = data.optJSONArray("data");

                        if (ads == null || ads.length() == 0) {
                            listener.onError("S" + code, message);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        listener.onError("S" + code, message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("S70001", e.getMessage());
                }
            }
        });
    }

    public final void loadAd(JSONArray ads, int index) {
        int size = ads.length();
        boolean isSuccess = false;

        // Each pass writes this.index = i + 1 before trying entry i; e.g. starting at 0 with entry
        // 0 skipped and entry 1 started leaves index at 2 for any retry.
        for (int i = index; i < size; i++) {
            JSONObject jsonObject = ads.optJSONObject(i);
            this.index = i + 1;
            String agency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String appKey = AdUtil.getAppKey(activity, agency + "_appkey");


            switch (agency) {
                //广点通
                case "guangdiantong":
                    // continue moves on to the next entry of the loop, so sources without a key or
                    // without a configured app key are skipped silently.
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    GdtAdHelper gdtSplash = new GdtAdHelper();
                    // The SplashAD is given container through fetchAndShowIn and is not stored;
                    // GdtSplashListener carries the result back.
                    SplashAD splashAD = new SplashAD(activity, appKey, key, new GdtSplashListener(gdtSplash, listener, errorListener));
                    splashAD.fetchAndShowIn(container);

                    isSuccess = true;
                    break;

                //穿山甲
                case "chuanshanjia":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    ChuanshanjiaAdParams csjSplash = new ChuanshanjiaAdParams();
                    // This source's params hold the caller's listener directly, while
                    // ChuanshanjiaSplashListener gets errorListener and the container.
                    csjSplash.listener = listener;
                    csjSplash.adType = "splash";
                    // The SDK is asked to load with a 2000 ms timeout; if the call throws, the
                    // error is logged and errorListener queues the next pass, and because
                    // isSuccess is still set below, this loop stops and the fallback runs through
                    // the handler instead.
                    try {
                        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(csjSplash.buildAdSlot(key), new ChuanshanjiaSplashListener(csjSplash, errorListener, container), 2000);
                    } catch (Exception e) {
                        LogUtil.logError("showSplashError", "message:sdk初始化未完成");
                        errorListener.onerror();
                    }
                    isSuccess = true;

                    break;

                case "openadx":

                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    OpenAdxHelper openAdxHelper = new OpenAdxHelper();
                    OPENSplash.getInstance().showSplash(activity, container, key, new OpenAdxSplashListener(openAdxHelper, activity, listener, errorListener));

                    isSuccess = true;

                    break;

                //sigmob
                case "sigmob":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    SigmobHelper sigmobHelper = new SigmobHelper();
                    WindSplashAdRequest request = new WindSplashAdRequest(key, "", null);
                    // Auto-hide stays enabled and a fetch delay of 2 is set; the WindSplashAD
                    // built below is not kept in a field, so its listener is the only path back.
                    request.setDisableAutoHideAd(false);
                    request.setFetchDelay(2);
                    WindSplashAD windSplashAD = new WindSplashAD(activity, container, request, new SigmobSplashListener(sigmobHelper, activity, listener, errorListener));

                    isSuccess = true;

                    break;

                case "inmobi":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    // helper's listener is overwritten with the current caller's listener on each
                    // inmobi attempt.
                    helper = BannerLoader.getInstance();
                    helper.listener = listener;
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_splash, null);
                    helper.timeView = (TextView) view.findViewById(R.id.tv_time);
                    // Drawable alpha runs from 0 to 255, so 125 draws the timer's background at
                    // about half opacity.
                    helper.timeView.getBackground().setAlpha(125);
                    // Tapping the timer view acts as the skip control, handled by
                    // SkipClickListener with the same helper and listener.
                    helper.timeView.setOnClickListener(new SkipClickListener(helper, listener));
                    // Wait for the container to be laid out before loading
                    if (container.getHeight() == 0) {
                        container.post(new SplashLoadRunnable(helper, activity, key, view, container, errorListener));
                    } else {
                        // Both branches call with the same helper, key, inflated view, container
                        // and errorListener; only the timing differs.
                        helper.showSplash(activity, key, view, container, errorListener);
                    }

                    isSuccess = true;
                    break;

                default:
                    break;
            }
            // The first started source ends the pass; later entries are reached only through
            // errorListener and the handler.
            if (isSuccess) {
                break;
            }

        }

        // S70002 is reported only when no entry from index onward could be started.
        if (!isSuccess) {
            listener.onError("S70002", "未能匹配到合适的广告");
        }
    }

}
