/*
 * Creates popup windows the same way as PopupWindowChromeClient, and on a window close runs the
 * default handling before asking the manager to go back.
 */
package payment.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webview.WebViewManager;

/**
 * Chrome client for popup windows; closing a window navigates back.
 */
public class WindowChromeClient extends WebChromeClient {

    public final WebViewManager presenter;

    public WindowChromeClient(WebViewManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        presenter.goBack();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A null result from createWebView makes this return false, so the page gets no new
        // window.
        WebView popupWindow = WebViewManager.createWebView(presenter);
        if (popupWindow != null) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWindow);
            resultMsg.sendToTarget();
            return true;
        }
        return false;
    }

}
