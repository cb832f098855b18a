/*
 * Supplies a fresh web view from WebViewManager.createWebView whenever a page opens a new window.
 */
package payment.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.LogSettings;
import app.webview.WebViewManager;

public class PopupWindowChromeClient extends WebChromeClient {

    public final WebViewManager presenter;

    public PopupWindowChromeClient(WebViewManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        String tag = WebViewManager.TAG;
        int logLevel = LogSettings.level;
        WebView popupWindow = WebViewManager.createWebView(presenter);
        if (popupWindow != null) {
            // The new view goes into the transport carried by resultMsg and the message is sent
            // back; returning false refuses the window when none was made.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWindow);
            resultMsg.sendToTarget();
            return true;
        }
        return false;
    }
}
