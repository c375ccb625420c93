/*
 * Stand-in for okhttputils' PUT/DELETE builder (com.zhy.http.okhttp), which no registry serves:
 * sends the given content with the given media type and method.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String content;
    private MediaType mediaType;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OtherRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request().method(method, RequestBody.create(mediaType, content)).build());
    }
}
