/*
 * Holds one unblock request; requestedMinutes and decidedAt may be null.
 */
package app.childhome

data class UnblockRequest(
    val id: Int,
    val type: String,
    val appName: String,
    val reason: String,
    val requestedMinutes: Int?,
    val status: String,
    val createdAt: String,
    val decidedAt: String?
)
