// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): answers a page's message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
