package app.dispatch2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import V3.F_2

/**
 * Screen factory for the routes AppNavGraph registers with SessionRouteScreens, which also get the
 * session. AppNavGraph passes (session, navController, index) for 0, 1, 3 and 5 and
 * (navController, session, index) for 2 and 4. Called by the navigation host as a composable
 * destination: (scope, entry as V3.k_2, composer adapter, changed). An index whose screen is not
 * in the build yet shows nothing.
 */
class SessionRouteScreens(
    val session: SessionStore,
    val navController: F_2,
    val index: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    constructor(navController: F_2, session: SessionStore, index: Int) : this(session, navController, index)

    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        showRoute(entry, composer, changed) { Screen(it) }
        return Unit
    }

    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun Screen(entry: NavBackStackEntry) {
        when (index) {
            0 -> {} // onb_pair
            1 -> {} // monitoring_disclosure?mode={mode}
            2 -> {} // login
            3 -> {} // register
            4 -> {} // qr_pairing
            5 -> {} // permission_onboarding
        }
    }
}
