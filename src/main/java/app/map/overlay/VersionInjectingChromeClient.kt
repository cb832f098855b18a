/*
 * When a page reports full load progress, calls the page's JavaScript replace function with
 * 'version' and the supplied version string.
 */
package app.map.overlay

import android.webkit.WebChromeClient
import android.webkit.WebView

class VersionInjectingChromeClient(private val version: String) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            view.loadUrl("javascript:replace('version', '$version')")
        }
    }
}
