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
            0 -> app.pairing.PairingScreen( // onb_pair
                onPaired = { navController.navigate("permission_onboarding") { NavOptionsConfig(10)(V3.J_2(this)) } },
                onBack = { navController.popBackStack() },
            )
            1 -> MonitoringDisclosureScreen( // monitoring_disclosure?mode={mode}
                signedIn = session.homeRoute() != "welcome",
                onContinue = { navController.navigate("onb_pair") },
                onBack = { navController.popBackStack() },
            )
            2 -> app.biometric.ui.LoginScreen(
                onLoginSuccess = { AppNavGraph(session, navController, 1).invoke(it) },
                onNavigateToRegister = { navController.navigate("register") },
                onBack = { navController.popBackStack() },
            )
            3 -> app.onboarding.RegisterScreen( // register
                role = "parent",
                onRegistered = { AppNavGraph(session, navController, 1).invoke(null) },
                onSignIn = { navController.navigate("login") },
                onBack = { navController.popBackStack() },
            )
            4 -> app.pairing.PairingScreen( // qr_pairing
                onPaired = { navController.navigate("permission_onboarding") { NavOptionsConfig(10)(V3.J_2(this)) } },
                onBack = { navController.popBackStack() },
            )
            5 -> PermissionOnboardingScreen( // permission_onboarding
                onDeviceOwnerSetup = { navController.navigate("device_owner_setup") },
                onContinue = { AppNavGraph(session, navController, 1).invoke(null) },
            )
        }
    }
}
