package app.dispatch2

import android.content.Context
import android.content.SharedPreferences
import app.keystore.KeyStoreHelper
import app.ralrelia.AuthRepository
import app.ralrelia.FeatureFlags
import app.routes.RouteViewModel
import app.settings.SettingsStore

/**
 * The navigation host's session: which route the app starts at, and the reporting of opened
 * routes (ParentSessionCollector).
 */
class SessionStore(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val prefs: SharedPreferences,
    private val settingsStore: SettingsStore,
    private val featureFlags: FeatureFlags,
) : RouteViewModel() {

    /**
     * "welcome" while signed out. Signed in: a parent or employer ("admin") starts at the parent
     * dashboard, a self-control account at its own dashboard, and a monitored device at the employee
     * home when its organisation is a business or an institution, else at the child home.
     */
    fun homeRoute(): String {
        if (!authRepository.isAuthenticated()) return "welcome"
        return when (authRepository.currentRole()) {
            "admin" -> "parent_dashboard"
            "self" -> "self_dashboard"
            else -> {
                val orgType = authRepository.cachedSubRole() ?: authRepository.accountType()
                if (orgType == "business" || orgType == "institution") "employee_home" else "child_home"
            }
        }
    }

    /** A tracked route was opened: the session is checked again so an ended one is noticed. */
    override suspend fun onRouteOpened(route: String) {
        authRepository.refreshSession()
    }
}
