// Stand-in for the outside library JsBridge (com.github.lzyzsd.jsbridge, not served by any package
// registry). The real library lets the JavaScript of a page in a WebView call named Java handlers
// and get answers back; this stand-in uses the plain URL protocol described in BridgeWebView.
package com.github.lzyzsd.jsbridge;

/** Java side of a named bridge call: gets the page's data and may answer through the function. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
