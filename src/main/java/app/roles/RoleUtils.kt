package app.roles

/** Role checks on the role string the session stores. */
object RoleUtils {
    /** True for the "admin" role, the parent who manages the family. */
    fun isAdmin(role: String?): Boolean = role == "admin"
}
