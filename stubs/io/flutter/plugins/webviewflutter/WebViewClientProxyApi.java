// Stand-in for the Flutter web view plugin's client proxy.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface WebViewClientProxyApi {
    void requestLoading(Object client, WebView webView, WebResourceRequest request);

    /** A client for the compat web view. */
    final class WebViewClientCompatImpl {
        public final WebViewClientProxyApi api;

        public WebViewClientCompatImpl(WebViewClientProxyApi api) {
            this.api = api;
        }

        public static void j(WebViewClientCompatImpl client, WebView webView, WebResourceRequest request) {
            client.api.requestLoading(client, webView, request);
        }
    }

    /** A client for the platform web view. */
    final class WebViewClientImpl {
        public final WebViewClientProxyApi api;

        public WebViewClientImpl(WebViewClientProxyApi api) {
            this.api = api;
        }

        public static void k(WebViewClientImpl client, WebView webView, WebResourceRequest request) {
            client.api.requestLoading(client, webView, request);
        }
    }
}
