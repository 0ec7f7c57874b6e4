package app.dispatch2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.core.ViewModelFactory
import androidx.navigation.NavBackStackEntry
import V3.F_2

/**
 * Screen factory for the routes AppNavGraph registers with RouteScreens(navController, index).
 * Called by the navigation host as a composable destination: (scope, entry as V3.k_2, composer
 * adapter, changed). An index whose screen is not in the build yet shows nothing.
 */
class RouteScreens(
    val navController: F_2,
    val index: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        showRoute(entry, composer, changed) { Screen(it) }
        return Unit
    }

    @Suppress("UNUSED_PARAMETER")
    @Composable
    private fun Screen(entry: NavBackStackEntry) {
        when (index) {
            0 -> { // onb_register/{role}
                val session: SessionStore = androidx.lifecycle.viewmodel.compose.viewModel()
                app.onboarding.RegisterScreen(
                    role = entry.arguments?.getString("role") ?: "parent",
                    onRegistered = { AppNavGraph(session, navController, 1).invoke(null) },
                    onSignIn = { navController.navigate("login") },
                    onBack = { navController.popBackStack() },
                )
            }
            1 -> { // onb_pin_setup
                val session: SessionStore = androidx.lifecycle.viewmodel.compose.viewModel()
                app.pin.PinSetupScreen({ AppNavGraph(session, navController, 2).invoke(null) })
            }
            2 -> app.dashboard2.ParentDashboardScreen { userId, deviceId -> navController.navigate(ChildRouteBuilder.build(null, userId, deviceId)) }
            3 -> app.dashboard2.TeamsScreen() // teams
            4 -> app.dashboard2.RolesScreen() // roles
            5 -> app.dashboard2.RulesRoute(navController) // rules_list
            6 -> app.dashboard2.RuleEditorRoute(navController, false) // create_rule
            7 -> app.dashboard2.RuleEditorRoute(navController, true) // edit_rule/{ruleId}
            8 -> app.pairing.PairingScreen( // pair_device
                onPaired = { navController.navigate("permission_onboarding") { NavOptionsConfig(10)(V3.J_2(this)) } },
                onBack = { navController.popBackStack() },
            )
            9 -> app.dashboard2.TasksScreen(entry.arguments?.getString("tab")) // tasks?tab={tab}
            10 -> app.biometric.ui.PauseSection( // partner_pause/{pauseId}
                entry.arguments?.getInt("pauseId") ?: -1,
                { navController.popBackStack() },
                androidx.lifecycle.viewmodel.compose.viewModel(),
            )
            11 -> app.dashboard2.ChildDetailScreen(
                entry.arguments?.getString("tab"),
                { userId, deviceId, tab -> navController.navigate(ChildRouteBuilder.build(tab?.name?.lowercase(), userId, deviceId)) },
                { navController.popBackStack() },
                { navController.navigate(it) },
            )
            12 -> app.pin.PinSetupScreen( // reset_child_pin/{deviceId}
                { navController.popBackStack() },
                androidx.lifecycle.viewmodel.compose.viewModel<app.dashboard2.DevicePinViewModel>().also { it.deviceId = entry.arguments?.getInt("deviceId") ?: -1 },
            )
            13 -> app.dashboard2.MembersScreen() // members
            14 -> app.dashboard2.CalendarScreen() // calendar
            15 -> app.dashboard2.StudyModeScreen() // study_mode
            16 -> app.dashboard2.SettingsScreen() // settings?pin={pin}
            17 -> app.dashboard2.SetupScreen(onBack = { navController.popBackStack() }) // device_owner_setup
            18 -> app.employee.EmployeeHomeScreen(navController) // employee_home
            19 -> app.childhome.ChildHomeScreen(navController) // child_home
            20 -> app.focus.SelfDashboardScreen({ navController.navigate(it) }) // self_dashboard
            21 -> app.focus.ParentSelfControlScreen({ navController.navigate(it) }) // parent_self_control
            22 -> app.dashboard2.ActivityFeedScreen(onBack = { navController.popBackStack() }) // activity
            23 -> app.calllog.HistoryScreen(onBack = { navController.popBackStack() }, viewModel = androidx.lifecycle.viewmodel.compose.viewModel()) // calls_sms
            24 -> app.dashboard2.YoutubeScreen(onBack = { navController.popBackStack() }) // youtube
            25 -> app.dashboard2.LocationScreen(onBack = { navController.popBackStack() }) // location
            26 -> app.dashboard2.NetworkScreen(onBack = { navController.popBackStack() }) // network
            27 -> app.ui.devices.AccidentRoute( // accident_place/{eventId}
                entry.arguments?.getInt("eventId") ?: -1,
                { navController.popBackStack() },
                androidx.lifecycle.viewmodel.compose.viewModel(),
            )
            28 -> app.dashboard2.ContactsScreen(onBack = { navController.popBackStack() }) // contacts
            29 -> app.dashboard2.SafetyScreen(onBack = { navController.popBackStack() }) // safety
        }
    }
}

/**
 * Shows a route's screen from the navigation host's call into a screen factory: the entry comes
 * as V3.k_2 and the composer as the adapter, whose real composer runs the screen. The screen's
 * `viewModel()` and `hiltViewModel()` calls keep the entry's store and get their view models from
 * [ViewModelFactory], as Hilt's factory gives them from its view-model map.
 */
internal fun showRoute(entry: Any?, composer: Any?, changed: Any?, screen: @Composable (NavBackStackEntry) -> Unit) {
    val backStackEntry = (entry as V3.k_2).entry
    val owner = object : ViewModelStoreOwner by backStackEntry, HasDefaultViewModelProviderFactory {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory
        override val defaultViewModelCreationExtras get() = backStackEntry.defaultViewModelCreationExtras
    }
    val content: @Composable () -> Unit = {
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { screen(backStackEntry) }
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke((composer as y0.m_2).real, changed as Int)
}
