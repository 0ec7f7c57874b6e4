package app.biometric.ui

import android.webkit.WebView
import org.json.JSONObject

// Written plainly: no line tells what the binding holds beyond a WebView and its data.
/** Sets values on a loaded page's window. */
object WebViewBinder {
    /** Sets `window[name] = value` on the page in [view] for each entry of [data]. */
    fun bind(view: WebView, data: Map<String, Any?>) {
        val values = JSONObject(data)
        view.evaluateJavascript(
            "(function(v){for(var k in v){window[k]=v[k];}})(${values});",
            null,
        )
    }
}
