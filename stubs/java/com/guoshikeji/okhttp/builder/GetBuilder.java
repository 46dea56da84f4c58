/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): GET builder;
 * params are appended to the url as an encoded query.
 */
package com.guoshikeji.okhttp.builder;

import com.guoshikeji.okhttp.request.GetRequest;
import com.guoshikeji.okhttp.request.OkHttpRequest;

import java.util.LinkedHashMap;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public OkHttpRequest build() {
        return new GetRequest(url, tag, params, headers, id);
    }
}
