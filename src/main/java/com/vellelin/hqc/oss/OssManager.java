/*
 * Holds one lazily created instance and, per upload, compresses the bitmap into a byte array on
 * the calling thread, wraps it in a request body that reports progress while OkHttp writes it, and
 * enqueues a POST of the raw JPEG bytes on OkGo's shared client. The reply is read as JSON and
 * turned into onSuccess with the image URL or onFailure; position is only passed through, so a
 * caller running several uploads can tell their callbacks apart.
 */
package com.vellelin.hqc.oss;

import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.vellelin.hqc.mvp._ModelImpl;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads images to the image storage and gives back their public URL. The storage is the
 * server's "/oss/upload" endpoint, which answers {"success":true,"content":"<image URL>"}.
 * The listener is called on a background thread.
 */
public class OssManager {

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static OssManager instance;

    /**
     * Synchronized so two threads cannot both see null and create separate instances.
     */
    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    public interface OnUploadListener {
        void onProgress(int position, long currentSize, long totalSize);

        void onSuccess(int position, String imageUrl);

        void onFailure(int position);
    }

    /**
     * Compresses the bitmap to JPEG and uploads it; position is handed back to the listener.
     */
    public void upload(final int position, Bitmap bitmap, final OnUploadListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Holding all bytes up front gives the body an exact contentLength.
        final byte[] bytes = out.toByteArray();

        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return JPEG;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int written = 0;
                while (written < bytes.length) {
                    // Example: 20000 bytes go out as 8192, 8192 and 3616, reporting 8192, 16384
                    // and 20000 of 20000.
                    int count = Math.min(8192, bytes.length - written);
                    sink.write(bytes, written, count);
                    written += count;
                    listener.onProgress(position, written, bytes.length);
                }
            }
        };
        Request request = new Request.Builder().url(_ModelImpl.origin() + "/oss/upload").post(body).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onFailure(position);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                // Any read or parse error is printed and leaves url null, so it ends as onFailure;
                // the finally closes the response either way.
                try {
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.body().string());
                        if (json.optBoolean("success")) {
                            url = json.optString("content", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                // An empty content string counts as a failure too.
                if (url == null || url.isEmpty()) {
                    listener.onFailure(position);
                } else {
                    listener.onSuccess(position, url);
                }
            }
        });
    }
}
