/*
 * A suggested daily limit in minutes for one app, with its current use.
 */
package app.dashboard2

data class LimitSuggestion(
    val appName: String,
    val packageName: String,
    val usedMinutes: Int,
    val suggestMinutes: Int
)
