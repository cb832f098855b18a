/*
 * Turns web page events into payment outcomes on the manager's PaymentView. Page starts detect the
 * terminal page and show the overlay; URL overrides match the redirect URL and read its
 * responseCode, or pass certain URLs to openExternalUrl; page finishes capture the HTML, report a
 * cancellation one page after an unauthenticated one, hide the overlay and refresh the buttons. It
 * shares the manager's active flag across loads and casts presenterView to BaseWebViewActivity, so
 * the view must be that class.
 */
package payment.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import config.ApiEnvironment;
import logging.LogSettings;
import app.payment.error.PaymentErrorCode;
import app.payment.error.PiaError;
import app.webview.WebViewManager;

public class PaymentWebViewClient extends WebViewClient {

    public final WebViewManager presenter;
    public final WebView webView;

    public PaymentWebViewClient(WebViewManager presenter, WebView webView) {
        this.presenter = presenter;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
        if (!url.contains("html")) {
            String tag = WebViewManager.TAG;
            int logLevel = LogSettings.level;
        }
        // A page whose URL contains authenticated=false arms the active flag, and the next
        // finished page calls onPaymentCancelled and clears it; the check precedes the arm, so a
        // page never triggers itself.
        PaymentView presenterView = presenter.presenterView;
        if (presenterView != null) {
            if (presenter.active) {
                presenterView.onPaymentCancelled();
                presenter.active = false;
            }
            if (url.contains("authenticated=false")) {
                presenter.active = true;
            }
        }
        // hide loader screen
        if (presenter.presenterView != null && ((BaseWebViewActivity) presenter.presenterView).isOverlayShown()) {
            ((BaseWebViewActivity) presenter.presenterView).setLoaderVisible(false);
        }
        presenter.updateNavigationButtons();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String tag = WebViewManager.TAG;
        url.contains("html");
        int logLevel = LogSettings.level;
        String terminalUrl;
        // The terminal address is the test or production base plus the terminal path, chosen by
        // ApiEnvironment.isTest.
        if (ApiEnvironment.isTest) {
            terminalUrl = String.format("%1$s%2$s", "https://test.epayment.quamera.eu/", "terminal/default.aspx");
        } else {
            terminalUrl = String.format("%1$s%2$s", "https://epayment.quamera.eu/", "terminal/default.aspx");
        }
        // Only the loaded URL is lowercased and compared exactly, so any query string prevents a
        // match; on a match loading stops and the view is told, yet the overlay and button steps
        // below still run.
        String currentUrl = url.toLowerCase();
        if (currentUrl.equals(terminalUrl)) {
            view.stopLoading();
            PaymentView terminalView = presenter.presenterView;
            if (terminalView != null) {
                terminalView.onTerminalUrlReached(url, terminalUrl);
            }
        }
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

        if (presenter.presenterView != null) {

            // check redirect URL
            if (((BaseWebViewActivity) presenter.presenterView).redirectUrl != null) {

                // redirection url compare for success and cancel
                if (isRedirectUrl(url, ((BaseWebViewActivity) presenter.presenterView).redirectUrl)) {
                    Log.i("PiaSDK", "WebImplRedirectURL" + ((BaseWebViewActivity) presenter.presenterView).redirectUrl);

                    // Substring tests on the whole URL, in order: OK is success, Cancel is
                    // cancellation, any other responseCode is an unknown terminal error, and none
                    // at all is an unidentified redirect.
                    if (url.contains("responseCode=OK")) {
                        presenter.presenterView.onPaymentSuccess();
                    } else if (url.contains("responseCode=Cancel")) {
                        presenter.presenterView.onPaymentCancelled();
                    } else if (url.contains("responseCode")) {
                        String message = "The URL is " + url;
                        PiaError error = new PiaError(PaymentErrorCode.UNKNOWN_TERMINAL_ERROR, message);
                        presenter.presenterView.onPaymentError(url, error);
                    } else {
                        String message = "The URL '" + url + "' does not contain adequate details. Request to make query call to get more information of the transaction";
                        PiaError error = new PiaError(PaymentErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL,
                                message);
                        presenter.presenterView.onUnidentifiedRedirect(url, error);
                    }
                } else if (url.toLowerCase().contains("com.bankid.bus")) {
                    ((BaseWebViewActivity) presenter.presenterView).openExternalUrl(null);
                } else if (url.toLowerCase().startsWith("bankid://")) {
                    ((BaseWebViewActivity) presenter.presenterView).openExternalUrl(url);
                } else {
                    // let webview handle normal url loading
                    return false;
                }
                // True tells the web view the URL was consumed; for the package-name pattern the
                // activity receives null rather than the URL.
                return true;
            } else {
                // Without a redirect URL every overridden URL is reported as unhandled and still
                // loads normally.
                presenter.presenterView.onUnhandledUrl(url);
            }
        }
        // let webview handle normal url loading
        return false;
    }

    private static boolean isRedirectUrl(String url, String redirectUrl) {
        if (url.startsWith(redirectUrl)) {
            return true;
        }
        int schemeEnd = url.indexOf("://");
        return schemeEnd >= 0 && url.startsWith(redirectUrl, schemeEnd + 3);
    }

}
