/*
 * Holds two untyped lists, shown and more, as one immutable value.
 */
package app.childhome

data class UnblockCandidateView(
    val shown: List<Any>,
    val more: List<Any>
)
