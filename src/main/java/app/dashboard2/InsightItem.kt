package app.dashboard2

/**
 * One insight of a report as ItemRowContent draws it: [messageKey] and [params] give the
 * localized text, [text] is shown when they can't; [sentiment] is "positive", "negative",
 * "warning" or another value.
 */
data class InsightItem(
    val messageKey: String?,
    val params: Map<String, Any?>,
    val text: String,
    val sentiment: String?,
)
