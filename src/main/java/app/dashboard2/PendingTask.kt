/*
 * Plain data record for one pending task, with at kept as raw text.
 */
package app.dashboard2

data class PendingTask(
    val id: Int,
    val title: String,
    val coins: Int,
    val childName: String,
    val at: String,
)
