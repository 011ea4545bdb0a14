/*
 * Sets up process-wide services when the app starts: onCreate configures Tool, the OkGo HTTP
 * client, a VM policy, the Baidu map SDK with GCJ02 coordinates and UMConfigure, then returns
 * early in LeakCanary's analyzer process and otherwise installs LeakCanary and the WeChat API. The
 * one IWXAPI field is created lazily by bindWX and read through getWxApi, and exit cancels pending
 * OkGo requests before the superclass exit runs.
 */
package com.vellelin.hqc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import talex.zsw.basecore.util.Tool;

public class MyApplication extends BaseApplication {
    private IWXAPI api;//微信API

    @Override
    public void onCreate() {
        super.onCreate();
        Tool.init(this, false);//请在第一步初始化
        Tool.initCockroah();
        initHttp();
        initPhotoError();
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.GCJ02);
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE, "");
        // Everything above this check also runs inside the analyzer process; only
        // LeakCanary.install and bindWX are skipped there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        bindWX();
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // detectFileUriExposure is available only from API 18 (JELLY_BEAN_MR2), which is why it
        // sits behind this version check.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void exit() {
        OkGo.getInstance().cancelAll();
        super.exit();
    }


    private void initHttp() {
        //全局的请求头信息
        HttpHeaders headers = new HttpHeaders();
        // Added to every request through addCommonHeaders below, asking the server to close the
        // connection after each response.
        headers.put("Connection", "close");
        //全局的请求参数
        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // All three timeouts are 10 * 1000 ms, so 10 seconds each.
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);

        // SPCookieStore keeps cookies in SharedPreferences, so they survive app restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));//使用内置的SPCookieStore
        // With OkHttp retries off here and setRetryCount(0) below, a failed request is reported
        // once and retried at neither layer.
        builder.retryOnConnectionFailure(false);

        builder.hostnameVerifier(new SafeHostnameVerifier());


        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //设置自定义的OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)   //全局统一缓存时间，永不过期
                .setRetryCount(0)                                     //全局统一超时重连次数
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
        OkGo.getInstance().cancelAll();
    }

    /**
     * Passes each check to HttpsURLConnection's default hostname verifier and returns its answer
     * unchanged.
     */
    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


    //用来设置微信支付相关内容
    public void bindWX() {
        // The null check means the API object and the broadcast receiver are created and
        // registered at most once per process.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            api.registerApp("YOUR_WX_APP_ID");
            // Re-registers the same app ID whenever an ACTION_REFRESH_WXAPP broadcast arrives; no
            // reference to the receiver is kept, so it stays registered while the application
            // lives.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp("YOUR_WX_APP_ID");
                }
            }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        }
    }
    //这里是获得WX对象的地方，可以直接调用方法来调起支付
    public IWXAPI getWxApi(){
        // Creates the API on demand when onCreate returned before bindWX, as it does in the
        // LeakCanary analyzer process.
        if(api==null){
            bindWX();
        }
        return api;
    }
}
