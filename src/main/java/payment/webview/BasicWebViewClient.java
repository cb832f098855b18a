/*
 * Web view client that drives only the loading overlay and navigation buttons, with no redirect or
 * terminal detection. A page start shows the overlay when the activity uses it and disables back
 * and forward; a page finish sends the document's HTML to the HTMLInterceptor bridge, hides the
 * overlay and has the manager recompute button state. Every URL is left to the web view to load.
 */
package payment.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.LogSettings;
import app.webview.WebViewManager;

public class BasicWebViewClient extends WebViewClient {

    public final WebViewManager presenter;

    public BasicWebViewClient(WebViewManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script passes the full html markup to the JavaScript interface the activity
        // registers under that name.
        view.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        if (!url.contains("html")) {
            String tag = WebViewManager.TAG;
            int logLevel = LogSettings.level;
        }
        // hide loader screen
        if (presenter.presenterView != null && ((BaseWebViewActivity) presenter.presenterView).isOverlayShown()) {
            ((BaseWebViewActivity) presenter.presenterView).setLoaderVisible(false);
        }
        presenter.updateNavigationButtons();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // show loader screen
        if (presenter.presenterView != null) {
            if (((BaseWebViewActivity) presenter.presenterView).isOverlayShown()) {
                ((BaseWebViewActivity) presenter.presenterView).setLoaderVisible(true);
            }
            presenter.setBackButtonEnabled(false);
            presenter.setForwardButtonEnabled(false);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String tag = WebViewManager.TAG;
        int logLevel = LogSettings.level;
        // let webview handle normal url loading
        return false;
    }

}
