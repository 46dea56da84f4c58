/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): POST builder
 * whose body is a string of the given media type.
 */
package com.guoshikeji.okhttp.builder;

import com.guoshikeji.okhttp.request.OkHttpRequest;
import com.guoshikeji.okhttp.request.PostStringRequest;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public OkHttpRequest build() {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id);
    }
}
