// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the presenter of its web payment screens: the page's web view, the pop-up windows that the
// page opens over it, and the screen's navigation buttons.
package app.webview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenterActivity;

import payment.webview.BaseWebViewActivity;
import payment.webview.BasicWebViewClient;
import payment.webview.PaymentView;
import payment.webview.WebPresenter;
import payment.webview.WindowChromeClient;

public class WebViewManager implements WebPresenter {
    public static final String TAG = "WebViewManager";

    private static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    public PaymentView presenterView;
    public WebView webView;
    /** Set once the page reports a failed authentication: the next finished page cancels the payment. */
    public boolean active;

    private final List<WebView> windows = new ArrayList<>();

    public WebViewManager(PaymentView presenterView) {
        this.presenterView = presenterView;
        // The screen keeps its web presenter from the start.
        if (presenterView instanceof BasePresenterActivity) {
            ((BasePresenterActivity) presenterView).webViewManager = this;
        }
    }

    /** The newest pop-up window that the page opened; null when none is open. */
    public WebView currentWebView() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /** Closes the newest pop-up window. */
    public void goBack() {
        WebView window = currentWebView();
        if (window == null) {
            return;
        }
        windows.remove(window);
        ((ViewGroup) window.getParent()).removeView(window);
        window.destroy();
        updateNavigationButtons();
    }

    /** Opens a pop-up window over the page, for the page's own window.open. */
    public static WebView createWebView(WebViewManager manager) {
        if (!(manager.presenterView instanceof BaseWebViewActivity)) {
            return null;
        }
        BaseWebViewActivity activity = (BaseWebViewActivity) manager.presenterView;
        WebView window = new WebView(activity);
        window.getSettings().setJavaScriptEnabled(true);
        window.getSettings().setSupportMultipleWindows(true);
        window.setWebChromeClient(new WindowChromeClient(manager));
        window.setWebViewClient(new BasicWebViewClient(manager));
        activity.webViewContainer.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        manager.windows.add(window);
        manager.updateNavigationButtons();
        return window;
    }

    public void setCloseIcon(int drawableRes) {
        BaseWebViewActivity activity = activity();
        if (activity != null) {
            activity.closeButton.setImageResource(drawableRes);
        }
    }

    public void setBackButtonEnabled(boolean enabled) {
        BaseWebViewActivity activity = activity();
        if (activity != null) {
            enable(activity.backButton, enabled);
        }
    }

    public void setForwardButtonEnabled(boolean enabled) {
        BaseWebViewActivity activity = activity();
        if (activity != null) {
            enable(activity.forwardButton, enabled);
        }
    }

    /** Back and forward follow the history of the window that shows. */
    public void updateNavigationButtons() {
        BaseWebViewActivity activity = activity();
        WebView shown = currentWebView() != null ? currentWebView() : webView;
        if (activity == null || shown == null) {
            return;
        }
        enable(activity.backButton, shown.canGoBack());
        enable(activity.forwardButton, shown.canGoForward());
    }

    /** Shows or hides the screen's progress bar while the page loads. */
    public void setProgressVisible(boolean visible) {
        BaseWebViewActivity activity = activity();
        if (activity != null) {
            activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Desktop mode shows the provider's page as a desktop browser gets it. */
    public void setDesktopMode(boolean desktop) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(desktop ? DESKTOP_USER_AGENT : null);
        settings.setUseWideViewPort(desktop);
        settings.setLoadWithOverviewMode(desktop);
    }

    /** Lets the page run again once the screen returns. */
    public void resume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    private BaseWebViewActivity activity() {
        return presenterView instanceof BaseWebViewActivity ? (BaseWebViewActivity) presenterView : null;
    }

    private static void enable(ImageView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1.0F : 0.3F);
    }

    /** What the page hands to the app: the page's HTML once it has loaded, which the SDK logs. */
    public class HtmlInterceptor {
        @JavascriptInterface
        public void showHTML(String html) {
            Log.d(TAG, html);
        }
    }
}
