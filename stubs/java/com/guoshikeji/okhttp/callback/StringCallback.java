/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): callback that
 * reads the response body as a string.
 */
package com.guoshikeji.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
