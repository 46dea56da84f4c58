// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): Java side handler of a
// message the page sends.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
