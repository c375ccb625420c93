/*
 * Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp), which no registry serves: runs one
 * built request on OkHttp's threads and reports to a Callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only the connect timeout can be set here, whereas okhttputils' RequestCall also takes read
     * and write timeouts.
     */
    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    /**
     * Every callback here gets id 0, whereas okhttputils passes the id set on the request builder,
     * which this stub lacks.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        onMain(() -> callback.onBefore(request, 0));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response code " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, 0);
                    onMain(() -> {
                        callback.onResponse(result, 0);
                        callback.onAfter(0);
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                }
            }
        });
    }

    private static void fail(Callback<?> callback, Call call, Exception e) {
        onMain(() -> {
            callback.onError(call, e, 0);
            callback.onAfter(0);
        });
    }

    /** Runs r on the Android main thread (at once when already there). */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
