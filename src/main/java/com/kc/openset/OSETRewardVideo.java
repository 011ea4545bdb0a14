/*
 * Shows a rewarded video ad by fetching an ordered list of ad sources for an advertId and trying
 * them in turn. show resets index, posts appKey and advertId, keeps the raw reply in response, and
 * on a good reply queues a handler message that calls loadAd. Each loadAd pass walks ads from
 * index and starts the first source that has both a key and a configured app key for its agency.
 * Every source's listener receives errorListener and the caller's OSETVideoListener, so a failed
 * source queues a new pass at the next entry, and running out of entries reports S70002.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.AdUtil;
import com.kc.openset.c.GdtRewardVideoListener;
import com.kc.openset.c.FeimaHelper;
import com.kc.openset.c.FeimaRewardVideoListener;
import com.kc.openset.c.GdtAdHelper;
import com.kc.openset.c.SigmobRewardVideoListener;
import com.kc.openset.c.SigmobHelper;
import com.kc.openset.c.ChuanshanjiaAdParams;
import com.kc.openset.c.ChuanshanjiaRewardVideoListener;
import com.kc.openset.d.LogUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.mob68.ad.RewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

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

public class OSETRewardVideo {

    public Activity activity;
    public JSONArray ads;
    /**
     * Raw body of the last sequence reply, still held on the object after it has been parsed.
     */
    public String response;
    public OSETVideoListener listener;
    public List<Integer> usedIndexes = new ArrayList<>();
    /**
     * Next entry in ads to try; loadAd advances it before starting a source, so a retry continues
     * after the failed one.
     */
    public int index;

    /**
     * Returns a fresh object each time, so separate show calls never share index, ads or listener.
     */
    public static OSETRewardVideo getInstance() {
        return new OSETRewardVideo();
    }

    /**
     * Created with no Looper argument, this Handler runs loadAd on the thread that built the
     * object, no matter which thread sends the message.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(ads, index);
        }
    };

    /**
     * Each call from an adapter listener queues exactly one loadAd pass from the current index.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    public void show(Activity activity, String advertId, final OSETVideoListener listener) {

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

                // A transport failure reports S70001 with the exception's message and starts no
                // load.
                listener.onError("S70001", e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    OSETRewardVideo.this.response = response.body().string();
                    LogUtil.log("httpresponse", OSETRewardVideo.this.response);

                    JSONObject data = new JSONObject(OSETRewardVideo.this.response);
                    int code = data.optInt("code");
                    String message = data.optString("message");

                    // Loading needs code 1 and at least one entry; otherwise the error is "S" plus
                    // the code, so an empty list with code 1 is reported as S1.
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

        // Example: with three entries and index 1, entry 0 is never revisited; trying entry 1 sets
        // index to 2, so a later onerror resumes at entry 2.
        for (int i = index; i < size; i++) {
            JSONObject jsonObject = ads.optJSONObject(i);
            this.index = i + 1;
            String agency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            String appKey = AdUtil.getAppKey(activity, agency + "_appkey");

            switch (agency) {
                //广点通
                case "guangdiantong":
                    // A missing key or app key makes continue skip to the next entry, not just
                    // leave the switch.
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }
                    GdtAdHelper gdtVideo = new GdtAdHelper();
                    RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, appKey, key, new GdtRewardVideoListener(gdtVideo, listener, errorListener));
                    gdtVideo.rewardVideoAd = rewardVideoAD;
                    rewardVideoAD.loadAD();

                    isSuccess = true;

                    break;

                //穿山甲
                case "chuanshanjia":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    ChuanshanjiaAdParams csjVideo = new ChuanshanjiaAdParams();
                    csjVideo.adType = "reward";
                    // The slot is built inline rather than through buildAdSlot: key as code id,
                    // deep links on, ad count 2, image size from AdUtil, and a reward of 3 named
                    // 金币.
                    TTAdSdk.getAdManager().createAdNative(activity)
                            .loadRewardVideoAd(new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                            .setAdCount(2).setImageAcceptedSize(AdUtil.imageWidth, AdUtil.imageHeight).setRewardName("金币")
                            .setRewardAmount(3).setOrientation(1).build(), new ChuanshanjiaRewardVideoListener(csjVideo, errorListener, listener, activity));
                    isSuccess = true;
                    break;

                //sigmob
                case "sigmob":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }
                    SigmobHelper sigmobHelper = new SigmobHelper();
                    // The listener is set on the object from sharedInstance before
                    // loadAd(request), so it is attached when that request's callbacks arrive, and
                    // it keeps the request for later use.
                    WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
                    WindRewardAdRequest request = new WindRewardAdRequest(key, "", null);
                    windRewardedVideoAd.setWindRewardedVideoAdListener(new SigmobRewardVideoListener(sigmobHelper, activity, request, listener, errorListener));
                    windRewardedVideoAd.loadAd(request);
                    isSuccess = true;

                    break;

                //飞马
                case "feima":
                    if (TextUtils.isEmpty(key) || appKey.equals("")) {
                        continue;
                    }

                    FeimaHelper feimaHelper = new FeimaHelper();
                    // No load call follows here; the ad object is only built and kept in
                    // feimaHelper, and the key is also passed to its listener.
                    feimaHelper.rewardVideoAd = new RewardVideoAd(
                            activity, appKey, key,
                            "FEIMA_PLACEHOLDER", new FeimaRewardVideoListener(feimaHelper, key, errorListener, activity, listener));
                    isSuccess = true;

                    break;
                default:
                    break;
            }

            // Stops at the first source started; whether it really fills is reported later through
            // the listener chain.
            if (isSuccess) {
                break;
            }

        }

        // Covers lists whose remaining entries are all skipped or of an unknown agency.
        if (!isSuccess) {
            listener.onError("S70002", "未能匹配到合适的广告");
        }
    }


}
