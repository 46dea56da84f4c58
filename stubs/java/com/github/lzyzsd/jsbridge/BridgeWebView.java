// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose pages can
// call WebViewJavascriptBridge.send(data, callback) / callHandler(name, data, callback); each
// message goes to the handler set with setDefaultHandler, and what the handler passes to its
// CallBackFunction goes back to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "_JsBridgeNative";

    /** Page side of the bridge, put into each loaded page by BridgeWebViewClient. */
    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var uid=1;"
            + "function post(handlerName,data,callback){"
            + "var id='';if(callback){id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "window." + INTERFACE_NAME + ".onMessage(JSON.stringify({handlerName:handlerName||'',"
            + "data:(typeof data==='string'||data===undefined||data===null)?(data||''):JSON.stringify(data),"
            + "callbackId:id}));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(handler){},"
            + "send:function(data,callback){post('',data,callback);},"
            + "callHandler:function(name,data,callback){post(name,data,callback);},"
            + "registerHandler:function(name,handler){},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    void injectBridge() {
        // The page side injected here leaves init and registerHandler empty, so pages cannot
        // register handlers for Java to call, as they can with JsBridge.
        loadUrl(BRIDGE_JS);
    }

    /** Hands one page message (JSON: handlerName, data, callbackId) to the default handler. */
    void dispatchMessage(String json) {
        final String data;
        final String callbackId;
        try {
            // The message's handlerName is never read, so every message goes to the default
            // handler, whereas JsBridge passes a named message to the Java handler registered
            // under that name with registerHandler.
            JSONObject message = new JSONObject(json);
            data = message.optString("data");
            callbackId = message.optString("callbackId");
        } catch (JSONException e) {
            return;
        }
        if (defaultHandler == null) {
            return;
        }
        defaultHandler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId.isEmpty()) {
                    return;
                }
                loadUrl("javascript:WebViewJavascriptBridge._handleResponse("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(
                        responseData == null ? "" : responseData) + ");");
            }
        });
    }

    private class NativeSide {
        @JavascriptInterface
        public void onMessage(final String json) {
            // Pages call this on a WebView thread; the handler runs on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(json);
                }
            });
        }
    }
}
