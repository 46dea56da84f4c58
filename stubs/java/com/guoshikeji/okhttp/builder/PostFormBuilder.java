/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): POST builder
 * with form-encoded params.
 */
package com.guoshikeji.okhttp.builder;

import com.guoshikeji.okhttp.request.OkHttpRequest;
import com.guoshikeji.okhttp.request.PostFormRequest;

import java.util.LinkedHashMap;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public OkHttpRequest build() {
        return new PostFormRequest(url, tag, params, headers, id);
    }
}
