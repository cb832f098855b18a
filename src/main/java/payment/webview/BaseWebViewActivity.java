/*
 * Hosts the payment web page in an activity: onCreate builds a WebViewManager as the presenter,
 * reads the redirect URL, binds the layout's views and wires the web view to PaymentWebViewClient,
 * PopupWindowChromeClient and a JavaScript interface. Navigation code casts the presenter to
 * WebViewManager, and the buttons prefer the manager's current web view, falling back to the main
 * one. Subclasses supply isOverlayShown, which gates every loader toggle, and openExternalUrl.
 * onResume reapplies theme colours, and onDestroy tears the web view down and drops the presenter.
 */
package payment.webview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import config.ApplicationContextProvider;
import dk.brarono.okarrivalkit.R;
import logging.LogSettings;
import mvp.BasePresenterActivity;
import mvp.FormCallbacks;
import paybutton.ButtonStyle;
import theme.Theme;
import app.webview.WebViewManager;

public abstract class BaseWebViewActivity extends BasePresenterActivity implements PaymentView, View.OnClickListener {

    public FrameLayout webViewContainer;
    public LinearLayout bottomNavContainer;
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView closeButton;
    public RelativeLayout loaderLayout;
    /**
     * Typed as WebPresenter but created in onCreate as a WebViewManager, which every cast in this
     * class relies on; null after onDestroy.
     */
    public WebPresenter presenter;
    /**
     * Theme tint applied to the navigation icons, read again on each resume.
     */
    public int tintColor;
    /**
     * Read in onCreate from the "bundle_redirect_ok" key; while null, PaymentWebViewClient reports
     * each URL passed to shouldOverrideUrlLoading through onUnhandledUrl instead of matching
     * redirects.
     */
    public String redirectUrl;

    @Override
    public void attachBaseContext(final Context newBase) {
        // The base context is wrapped only when the default button style carries a layout;
        // otherwise the superclass gets it unchanged.
        Context wrapped = newBase;
        if (ButtonStyle.defaultStyle.layout != null) {
            wrapped = ApplicationContextProvider.wrap(wrapped);
        }
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onBackPressed() {
        // With a current web view from the manager, the back key steps back through the manager;
        // otherwise the activity's default back handling runs.
        if (((WebViewManager) presenter).currentWebView() != null) {
            ((WebViewManager) presenter).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Back and forward act on the manager's current web view when one exists and otherwise on
        // the main web view, moving only when that view's history allows, so a press at either end
        // does nothing.
        if (view.getId() == R.id.action_back) {
            WebViewManager manager = (WebViewManager) presenter;
            if (manager.currentWebView() != null) {
                if (manager.currentWebView().canGoBack()) {
                    manager.currentWebView().goBack();
                }
            } else if (manager.webView != null && manager.webView.canGoBack()) {
                manager.webView.goBack();
            }
        } else if (view.getId() == R.id.action_forward) {
            WebViewManager manager = (WebViewManager) presenter;
            if (manager.currentWebView() != null) {
                if (manager.currentWebView().canGoForward()) {
                    manager.currentWebView().goForward();
                }
            } else if (manager.webView != null && manager.webView.canGoForward()) {
                manager.webView.goForward();
            }
        } else if (view.getId() == R.id.action_close) {
            // Close first hides the loader if the overlay is in use, then steps back out of the
            // current web view if there is one; only without one is the payment reported as
            // cancelled.
            if (isOverlayShown()) {
                setLoaderVisible(false);
            }
            if (((WebViewManager) presenter).currentWebView() != null) {
                ((WebViewManager) presenter).goBack();
            } else {
                onPaymentCancelled();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which all read from it.
        setContentView(R.layout.secure_webview_base_activity);
        int logLevel = LogSettings.level;
        WebViewManager manager = new WebViewManager(this);
        presenter = manager;

        // read redirect URL from saved state or intent extras
        BaseWebViewActivity view = (BaseWebViewActivity) manager.presenterView;
        // Saved state takes priority and intent extras are read only on a fresh start; getString
        // yields null for a missing key, leaving redirectUrl null.
        Bundle extras = savedInstanceState;
        if (extras == null) {
            extras = view.getIntent().getExtras();
        }
        if (extras != null) {
            view.redirectUrl = extras.getString("bundle_redirect_ok");
            extras.getString("bundle_html_cancel");
        }
        view.tintColor = Theme.getCachedTheme(view).getTintColor();

        // bind views
        BaseWebViewActivity activity = (BaseWebViewActivity) manager.presenterView;
        activity.loaderLayout = (RelativeLayout) activity.findViewById(R.id.custom_loader);
        LinearLayout viewContainer = (LinearLayout) activity.findViewById(R.id.view_container_ll);
        activity.bottomNavContainer = (LinearLayout) activity.findViewById(R.id.bottom_navigation_container_ll);
        activity.webViewContainer = (FrameLayout) activity.findViewById(R.id.three_d_wv_layout);
        activity.webView = (WebView) activity.findViewById(R.id.three_d_wv);
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progress_indicator_pb);
        activity.backButton = (ImageView) activity.findViewById(R.id.action_back);
        activity.forwardButton = (ImageView) activity.findViewById(R.id.action_forward);
        activity.closeButton = (ImageView) activity.findViewById(R.id.action_close);

        // configure the web view
        WebView managedWebView = activity.webView;
        WebViewManager webViewManager = (WebViewManager) activity.presenter;
        // The manager keeps the same WebView reference so it can drive navigation and button state
        // for the main page.
        webViewManager.webView = managedWebView;
        webViewManager.setCloseIcon(R.drawable.pia_ic_close);
        managedWebView.getSettings().setBuiltInZoomControls(true);
        managedWebView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on for the page-finished script that calls HTMLInterceptor, and
        // multiple-window support with automatic window opening lets pages reach onCreateWindow in
        // PopupWindowChromeClient.
        managedWebView.getSettings().setJavaScriptEnabled(true);
        managedWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        managedWebView.getSettings().setSupportMultipleWindows(true);
        // This name must match window.HTMLInterceptor in the script both web view clients inject
        // after each page load.
        managedWebView.addJavascriptInterface(webViewManager.new HtmlInterceptor(), "HTMLInterceptor");
        managedWebView.setWebChromeClient(new PopupWindowChromeClient(webViewManager));
        managedWebView.setWebViewClient(new PaymentWebViewClient(webViewManager, managedWebView));

        activity.backButton.setOnClickListener(activity);
        activity.forwardButton.setOnClickListener(activity);
        activity.closeButton.setOnClickListener(activity);
        // mutate() gives each icon its own drawable state, so the tint filter does not spread to
        // other users of the same drawable resource.
        activity.backButton.getDrawable().mutate().setColorFilter(activity.tintColor, PorterDuff.Mode.SRC_IN);
        activity.forwardButton.getDrawable().mutate().setColorFilter(activity.tintColor, PorterDuff.Mode.SRC_IN);
        // Passing true clears disk files as well as the in-memory cache.
        activity.webView.clearCache(true);

        // Both navigation buttons start disabled; forward is also dimmed to 30% opacity on the
        // view itself when presenterView is set.
        manager.setBackButtonEnabled(false);
        PaymentView currentView = manager.presenterView;
        if (currentView != null) {
            BaseWebViewActivity shown = (BaseWebViewActivity) currentView;
            shown.forwardButton.setEnabled(false);
            shown.forwardButton.setAlpha(0.3F);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours are read from the cached theme on every resume, so a theme change made while
        // paused shows here; the close icon is tinted only here, not in onCreate.
        bottomNavContainer.setBackgroundColor(Theme.getCachedTheme(this).getBackgroundColor());
        tintColor = Theme.getCachedTheme(this).getTintColor();

        backButton.getDrawable().mutate().setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_IN);
        forwardButton.getDrawable().mutate().setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_IN);
        closeButton.getDrawable().mutate().setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_IN);

        progressBar.getIndeterminateDrawable().setColorFilter(Theme.getCachedTheme(this).getProgressColor(), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @Override
    public FormCallbacks getPresenter() {
        return presenter;
    }

    public abstract boolean isOverlayShown();

    /**
     * The manager's desktop-mode setting is applied before loadUrl is called.
     */
    public void loadPage(String pageUrl, boolean isDesktopModeEnabled) {
        ((WebViewManager) presenter).setDesktopMode(isDesktopModeEnabled);
        webView.loadUrl(pageUrl);
    }

    /**
     * Showing the loader also installs a TouchBlocker that consumes every touch on the web view;
     * hiding it installs one that passes touches through, replacing the previous listener each
     * call.
     */
    public void setLoaderVisible(boolean visible) {
        loaderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        webView.setOnTouchListener(new TouchBlocker(visible));
    }

    public abstract void openExternalUrl(String url);

    @Override
    public void onDestroy() {
        // The web view is detached, stopped and given default clients so the payment clients get
        // no more callbacks before destroy() frees it; presenter is cleared first, so getPresenter
        // returns null afterwards.
        webViewContainer.removeAllViews();
        presenter = null;
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    /**
     * Touch listener whose answer is fixed at construction: true marks each event handled so the
     * view never sees it, false lets the view process it normally.
     */
    public static class TouchBlocker implements View.OnTouchListener {

        public final boolean blocking;

        public TouchBlocker(boolean isBlocking) {
            blocking = isBlocking;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return blocking;
        }
    }
}
