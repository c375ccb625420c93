/*
 * Stand-in for okhttputils' request builder base (com.zhy.http.okhttp), which no registry serves.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // This merges the given map into any headers already set, whereas okhttputils' headers()
        // replaces the whole map.
        this.headers.putAll(headers);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    protected Request.Builder request() {
        return new Request.Builder().url(url).headers(Headers.of(headers));
    }

    public abstract RequestCall build();
}
