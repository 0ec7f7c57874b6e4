package app.profile

/** The child's profile as the child home keeps it: identity, today's usage and coins. */
data class ChildProfile(
    val name: String? = null,
    val age: Int? = null,
    val usageMinutes: Int? = null,
    /** Fields the server marked as stale. */
    val staleFields: Set<ProfileField> = emptySet(),
    val coins: Int? = null,
    val showCoins: Boolean = false,
) {
    companion object {
        fun withIdentity(profile: ChildProfile, name: String?, age: Int?): ChildProfile = profile.copy(name = name, age = age)
    }
}

/** Profile fields that can be stale. */
enum class ProfileField { USAGE }
