/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry serves:
 * request builders over one shared OkHttp 3 client. When the system property appserver.url is
 * set, every request goes to that scheme/host/port, keeping its path (repeated slashes folded, as
 * web servers read them) and its query.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request r = chain.request();
        String base = System.getProperty("appserver.url");
        // The library's client has no such rewrite; each request goes to the URL it was built
        // with.
        if (base != null && !base.isEmpty()) {
            HttpUrl b = HttpUrl.get(base);
            r = r.newBuilder().url(r.url().newBuilder().scheme(b.scheme()).host(b.host()).port(b.port())
                    .encodedPath(r.url().encodedPath().replaceAll("/+", "/")).build()).build();
        }
        return chain.proceed(r);
    }).build();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
