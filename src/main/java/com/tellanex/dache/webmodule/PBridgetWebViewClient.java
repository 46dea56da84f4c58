/*
 * Sends `tel:` links to the system as an ACTION_VIEW intent and leaves every other URL to the JS
 * bridge client's normal handling.
 */
package com.tellanex.dache.webmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class PBridgetWebViewClient extends BridgeWebViewClient {
    private Context context;
    public PBridgetWebViewClient(BridgeWebView webView,Context context) {
        super(webView);
        this.context=context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after starting the intent stops the WebView from loading the `tel:` URL
        // itself; with a null context the link is simply swallowed.
        if(url.startsWith("tel:")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(context!=null){
                context.startActivity(intent);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
