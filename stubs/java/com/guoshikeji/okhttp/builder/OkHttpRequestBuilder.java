/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): common part of
 * the request builders (url, tag, headers, id).
 */
package com.guoshikeji.okhttp.builder;

import com.guoshikeji.okhttp.request.OkHttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract OkHttpRequest build();
}
