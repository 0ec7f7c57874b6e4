/*
 * Pairs an app's package name with the label shown for it.
 */
package app.childhome

data class UnblockCandidate(
    val packageName: String,
    val label: String,
)
