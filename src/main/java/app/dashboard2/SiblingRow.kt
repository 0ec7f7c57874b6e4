package app.dashboard2

/** One sibling row. */
data class SiblingRow(
    val key: String,
    val name: String?,
    val birthYear: Int?,
    val screenMinutes: Int,
    val blocked: Int,
)
