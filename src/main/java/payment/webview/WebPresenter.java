/*
 * Marker type over FormCallbacks; the activity stores its WebViewManager under it.
 */
package payment.webview;

import mvp.FormCallbacks;

public interface WebPresenter extends FormCallbacks {
}
