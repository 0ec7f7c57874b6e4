package app.ralrelia

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in session. The one stored credential is the api key that pairing and the credential
 * rescue write to the encrypted prefs under "api_key"; every token getter reads it.
 */
class AuthRepository(val context: Context, val prefs: SharedPreferences) {

    /** The same prefs under the names callers read them by. */
    val store: SharedPreferences get() = prefs
    val settings: SharedPreferences get() = prefs
    val deviceCode: SharedPreferences get() = prefs

    private fun storedToken(): String? = prefs.getString(KEY_TOKEN, null)?.takeIf { it.isNotEmpty() }

    fun getAccessToken(): String? = storedToken()
    fun currentToken(): String? = storedToken()

    /** The token, or MissingTokenException when none is stored. */
    fun requireAccessToken(): String = storedToken() ?: throw MissingTokenException()
    fun accessToken(): String = requireAccessToken()
    fun token(): String = requireAccessToken()
    fun authToken(): String = requireAccessToken()
    fun requireToken(): String = requireAccessToken()
    fun getToken(): String = requireAccessToken()
    val messagingName: String get() = requireAccessToken()

    fun isAuthenticated(): Boolean = storedToken() != null

    /** No refresh endpoint exists: the session stays valid while its token is stored. */
    suspend fun refreshSession(): Boolean = isAuthenticated()

    private fun intOrNull(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    fun userId(): Int? = intOrNull(KEY_USER_ID)
    fun currentUserId(): Int? = userId()
    fun getUserId(): Int? = userId()
    fun memberId(): Int? = userId()
    fun organizationId(): Int? = intOrNull(KEY_ORG_ID)
    fun getOrganizationId(): Int? = organizationId()
    fun getFamilyId(): Int? = organizationId()
    fun currentFamilyId(): Int? = organizationId()
    fun childId(): Int? = intOrNull(KEY_CHILD_ID)
    fun getChildId(): Int? = childId()
    fun childName(): String? = accountLabel()
    /** The child's age: no session value holds it, so the child home keeps its profile's. */
    fun childAge(): Int? = null
    /** A paired device signs in with its own token, stored as the session token. */
    fun deviceToken(): String? = storedToken()

    fun role(): String? = prefs.getString(KEY_ROLE, null)
    fun currentRole(): String? = role()
    fun cachedRole(): String? = role()
    fun getRole(): String? = role()
    fun cachedSubRole(): String? = prefs.getString(KEY_SUB_ROLE, null)
    fun accountType(): String? = prefs.getString(KEY_ACCOUNT_TYPE, null)
    fun accountLabel(): String? = prefs.getString(KEY_USER_NAME, null)
    fun email(): String? = prefs.getString(KEY_EMAIL, null)
    fun plan(): String? = prefs.getString(KEY_PLAN, null)
    fun getAccountType(): String? = accountType()
    fun getOrgId(): Int? = organizationId()
    fun getUserName(): String? = accountLabel()
    fun getTitle(): String? = prefs.getString("title", null)

    /** The profile comes with the sign-in (stored above); no profile endpoint is declared to reload it. */
    suspend fun refreshProfile() {}

    companion object {
        const val KEY_TOKEN = "api_key"
        const val KEY_USER_ID = "user_id"
        const val KEY_ORG_ID = "org_id"
        const val KEY_CHILD_ID = "child_id"
        const val KEY_ROLE = "user_type"
        const val KEY_SUB_ROLE = "sub_role"
        const val KEY_ACCOUNT_TYPE = "org_type"
        const val KEY_USER_NAME = "user_name"
        const val KEY_EMAIL = "email"
        const val KEY_PLAN = "plan"
    }
}
