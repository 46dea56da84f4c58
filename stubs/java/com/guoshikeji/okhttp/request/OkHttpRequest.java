/*
 * Small working replacement for the okhttp-utils style helper (com.guoshikeji.okhttp): a request that
 * builds an okhttp3.Request and sends it asynchronously through OkHttpUtils' client (with optional
 * per-call timeouts); the callback runs on the main thread.
 */
package com.guoshikeji.okhttp.request;

import com.guoshikeji.okhttp.OkHttpUtils;
import com.guoshikeji.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    protected Request.Builder builder = new Request.Builder();

    private long readTimeOut;
    private long connTimeOut;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    private void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                headerBuilder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        builder.headers(headerBuilder.build());
    }

    /** Read (and write) timeout in milliseconds for this call only. */
    public OkHttpRequest readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /** Connect timeout in milliseconds for this call only. */
    public OkHttpRequest connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request request;
        final Call call;
        try {
            request = buildRequest(buildRequestBody());
            OkHttpClient client = utils.getOkHttpClient();
            if (readTimeOut > 0 || connTimeOut > 0) {
                OkHttpClient.Builder b = client.newBuilder();
                if (readTimeOut > 0) {
                    b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                    b.writeTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                }
                if (connTimeOut > 0) {
                    b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                }
                client = b.build();
            }
            call = client.newCall(request);
        } catch (final Exception e) {
            if (callback != null) {
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, id);
                        callback.onAfter(id);
                    }
                });
            }
            return;
        }
        if (callback != null) {
            // onBefore is posted to the main thread and runs after execute returns, whereas
            // okhttp-utils calls it directly before sending.
            utils.deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFailure(utils, c, e, callback);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendFailure(utils, c, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(utils, c, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendFailure(utils, c, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailure(OkHttpUtils utils, final Call c, final Exception e, final Callback callback) {
        if (callback == null) {
            return;
        }
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, id);
                callback.onAfter(id);
            }
        });
    }
}
