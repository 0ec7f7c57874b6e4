package app.dashboard2

import android.webkit.WebView
import android.webkit.WebViewClient
import app.biometric.ui.WebViewBinder
import org.json.JSONObject

/**
 * Marks the page as loaded, applies the pending binding and hands the pending
 * data to the page's `window.setData`.
 */
class DataWebViewClient(val state: WebViewState) :
    WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        // The page is marked ready before data is pushed, even if no data is pending.
        state.ready = true
        state.data?.let { WebViewBinder.bind(view, it) }
        state.json?.let { d ->
            view.evaluateJavascript(
                "window.setData && window.setData(${JSONObject.quote(d)});",
                null,
            )
        }
    }
}
