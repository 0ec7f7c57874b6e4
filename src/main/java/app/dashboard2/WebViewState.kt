package app.dashboard2

/**
 * What a page in a WebView waits for: [ready] once it has loaded, the window values to set
 * ([data], by name) and the JSON handed to the page's `window.setData` ([json]).
 */
class WebViewState(
    var ready: Boolean = false,
    var data: Map<String, Any?>? = null,
    var json: String? = null,
)
