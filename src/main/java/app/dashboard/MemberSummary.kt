/*
 * One member's display fields; toString labels its output Who instead of the class name.
 */
package app.dashboard

data class MemberSummary(
    val id: Int,
    val name: String,
    val avatar: String?,
    val accent: String?,
    val index: Int,
) {
    override fun toString(): String =
        "Who(id=$id, name=$name, avatar=$avatar, accent=$accent, index=$index)"
}
