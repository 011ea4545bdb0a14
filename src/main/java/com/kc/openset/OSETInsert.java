/*
 * Shows an interstitial ad by asking the sequence endpoint for an ordered list of ad sources for
 * an advertId, then trying those sources one at a time. show stores the activity and listener,
 * resets index and posts appKey and advertId. A good reply fills ads and queues a handler message,
 * and handling that message calls loadAd from the current index. loadAd starts at most one source
 * per pass, and every adapter listener gets errorListener, so a failing source queues another pass
 * that resumes at the next entry.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.AdUtil;
import com.kc.openset.c.GdtAdHelper;
import com.kc.openset.c.OpenAdxDialogListener;
import com.kc.openset.c.OpenAdxHelper;
import com.kc.openset.c.ChuanshanjiaAdParams;
import com.kc.openset.c.ChuanshanjiaInteractionListener;
import com.kc.openset.c.GdtInterstitialListener;
import com.kc.openset.d.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.openadx.dialog.OPENDialogView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETInsert {

    public Activity activity;
    public JSONArray ads;
    public OSETListener listener;
    /**
     * Position of the next entry in ads to try; loadAd sets it one past the entry it is about to
     * start, so a retry skips that entry.
     */
    public int index;
    public List<Integer> usedIndexes = new ArrayList<>();

    /**
     * Returns a new object on every call, so each show keeps its own ads, index and listener.
     */
    public static OSETInsert getInstance() {
        return new OSETInsert();
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates this object, so loadAd
     * runs there whichever thread sends the message; the message's what value is not checked.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(ads, index);

        }
    };

    /**
     * Every adapter listener gets this object; each onerror call queues one more loadAd pass
     * starting at index, which is how fallback to the next source happens.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    public void show(Activity activity, String advertId, final OSETListener listener) {

        this.listener = listener;
        this.activity = activity;
        index = 0;
        usedIndexes.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("appKey", AdUtil.appKey);
        params.put("advertId", advertId);

        AdUtil.post("https://sdk-api.example/ad/sdk/sequence", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onError("S70001", "网络请求失败");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String strResponse = response.body().string();
                    LogUtil.log("httpresponse", strResponse);

                    JSONObject data = new JSONObject(strResponse);
                    int code = data.optInt("code");
                    String message = data.optString("message");


                    // Only code 1 with a non-empty data array leads to loading; any other code is
                    // reported as "S" plus the code, e.g. code 0 gives S0, and code 1 with no
                    // entries gives S1.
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

        // Example with entries [guangdiantong with an empty key, chuanshanjia, openadx]: entry 0
        // hits continue and index becomes 1; entry 1 is started and index becomes 2; if it fails,
        // errorListener leads to loadAd(ads, 2) for openadx.
        for (int i = index; i < size; i++) {
            JSONObject jsonObject = ads.optJSONObject(i);
            this.index = i + 1;
            String agency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String appKey = AdUtil.getAppKey(activity, agency + "_appkey");

            switch (agency) {
                //广点通
                case "guangdiantong":
                    // continue applies to the for loop, so a source with no key, or no app key
                    // configured for its agency, is passed over without setting isSuccess.
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }
                    GdtAdHelper gdtInterstitial = new GdtAdHelper();
                    UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity, appKey, key, new GdtInterstitialListener(gdtInterstitial, errorListener, listener));
                    gdtInterstitial.interstitialAd = interstitialAd;
                    interstitialAd.loadAD();

                    isSuccess = true;
                    break;

                //穿山甲
                case "chuanshanjia":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    ChuanshanjiaAdParams csjInsert = new ChuanshanjiaAdParams();
                    csjInsert.adType = "insert";
                    TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(csjInsert.buildAdSlot(key), new ChuanshanjiaInteractionListener(csjInsert, errorListener, activity, listener));
                    isSuccess = true;
                    break;

                case "openadx":

                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    OpenAdxHelper dialogHelper = new OpenAdxHelper();
                    OPENDialogView.getInstance().showDialog(activity, key, new OpenAdxDialogListener(dialogHelper, activity, listener, errorListener));
                    isSuccess = true;

                    break;
                default:
                    break;
            }
            // isSuccess means a request was started, not that an ad loaded; the outcome and any
            // fallback arrive through the adapter listener.
            if (isSuccess) {
                break;
            }

        }

        // Reached when no entry from index onward is usable, including agencies that fall to
        // default; S70002 ends the chain.
        if (!isSuccess) {
            listener.onError("S70002", "未能匹配到合适的广告");
        }
    }
}
