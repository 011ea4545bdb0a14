/*
 * Turns an HttpDto into an OkHttp call and feeds the outcome back to a RequestCallback. getData
 * builds the URL through address(), merges OkGo's common parameters with the model's fields, adds
 * the common headers, and enqueues the call while recording it in calls; done() drops it again and
 * cancel() stops whatever is left. Network and HTTP errors are posted to the main thread here,
 * while a good reply is handed over as an unparsed Observable for the callback to schedule.
 */
package com.vellelin.hqc.mvp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.vellelin.hqc.entitys.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：mvp的model，通过OkGo配置的OkHttp发出请求
 * GET for setType(HttpDto.GET), POST otherwise; the model's non-null fields are the parameters.
 */
public class _ModelImpl implements _Model {
    private final Gson gson = new Gson();
    /**
     * Guarded by its own lock because getData adds from the calling thread while OkHttp's threads
     * remove.
     */
    private final List<Call> calls = new ArrayList<>();

    /**
     * The server's origin: the system property "hqc.server", by default the code's own host.
     * Request URLs and image paths are resolved against it.
     */
    public static String origin() {
        return System.getProperty("hqc.server", "https://api.travel-app.example");
    }

    /** The request URL's path on the server that origin() names. */
    public static String address(String url) {
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return origin() + (path < 0 ? "" : url.substring(path));
    }

    @Override
    public void getData(final RequestCallback<BaseResponse> callback, final HttpDto httpDto) {
        // Silent requests and requests whose view is gone skip the loading dialog.
        if (!httpDto.isSilence() && callback.isViewExist()) {
            callback.beforeRequest();
        }
        OkGo okGo = OkGo.getInstance();
        HttpUrl.Builder url = HttpUrl.get(address(httpDto.getUrl())).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // A copy, so model fields override common parameters of the same name without changing
        // OkGo's shared map; insertion order is kept.
        Map<String, String> params = new java.util.LinkedHashMap<>(okGo.getCommonParams());
        if (httpDto.getModel() != null) {
            // The model must serialize to a JSON object of primitive values: Gson omits null
            // fields, and getAsString throws on a nested object.
            JsonObject fields = gson.toJsonTree(httpDto.getModel()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                params.put(field.getKey(), field.getValue().getAsString());
            }
        }
        boolean get = httpDto.getType() == HttpDto.GET;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (get) url.addQueryParameter(param.getKey(), param.getValue());
            else form.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (!get) request.post(form.build());
        Call call = okGo.getOkHttpClient().newCall(request.build());
        // Recorded before enqueue so a cancel() that runs while the call starts still reaches it.
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(call);
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (!callback.isViewExist()) return;
                    // A call stopped by cancel() arrives here too and is reported as a cancel, not
                    // an error.
                    if (call.isCanceled()) callback.requestCancel();
                    else callback.requestError("网络连接失败", httpDto);
                    callback.requestComplete();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                done(call);
                // string() reads the whole body and closes it; an empty body parses to null.
                final String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    BaseResponse error = parse(body);
                    // Example: a 500 whose body has no error field reports "服务器错误 500".
                    final String msg = error != null && error.getError() != null
                            ? error.getError() : "服务器错误 " + response.code();
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (!callback.isViewExist()) return;
                        callback.requestError(msg, httpDto);
                        callback.requestComplete();
                    });
                    return;
                }
                // Parsing waits until the callback subscribes, on the scheduler it picks; an empty
                // or unreadable body becomes an IOException with "数据解析失败".
                callback.requestSuccess(Observable.fromCallable(() -> {
                    BaseResponse reply = parse(body);
                    if (reply == null) throw new IOException("数据解析失败");
                    reply.setHttpDto(httpDto);
                    return reply;
                }), httpDto);
            }
        });
    }

    private BaseResponse parse(String body) {
        try {
            return gson.fromJson(body, BaseResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void done(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /** Cancels this model's requests that are still running. */
    public void cancel() {
        synchronized (calls) {
            for (Call call : calls) call.cancel();
            calls.clear();
        }
    }
}
