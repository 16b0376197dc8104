// Stand-in for the outside library JsBridge (com.github.lzyzsd.jsbridge, not served by any package
// registry). The real library lets the JavaScript of a page in a WebView call named Java handlers
// and get answers back; this stand-in uses the plain URL protocol described in BridgeWebView.
package com.github.lzyzsd.jsbridge;

/** Handler for calls no registered handler takes: answers the page with an empty string. */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
