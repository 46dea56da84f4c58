/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): GET request,
 * params appended to the url's query.
 */
package com.guoshikeji.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        if (params != null && !params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed != null) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(b.build());
            }
        }
        return builder.get().build();
    }
}
