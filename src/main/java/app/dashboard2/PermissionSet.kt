package app.dashboard2

/**
 * The signed-in account's permissions as stored in the "permissions" preference. Without a stored
 * set (null) the account is not restricted.
 */
data class PermissionSet(val permissions: Set<String>?) {
    fun has(permission: String): Boolean = permissions == null || permission in permissions
    fun canReviewRequests(): Boolean = has("review_requests")
    fun canViewTeams(): Boolean = has("view_teams")
}
