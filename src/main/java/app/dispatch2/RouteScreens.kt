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
            0 -> {} // onb_register/{role}
            1 -> {} // onb_pin_setup
            2 -> {} // parent_dashboard
            3 -> {} // teams
            4 -> {} // roles
            5 -> {} // rules_list
            6 -> {} // create_rule
            7 -> {} // edit_rule/{ruleId}
            8 -> {} // pair_device
            9 -> {} // tasks?tab={tab}
            10 -> {} // partner_pause/{pauseId}
            11 -> {} // child_detail/{userId}?tab={tab}&device={device}
            12 -> {} // reset_child_pin/{deviceId}
            13 -> {} // members
            14 -> {} // calendar
            15 -> {} // study_mode
            16 -> {} // settings?pin={pin}
            17 -> {} // device_owner_setup
            18 -> {} // employee_home
            19 -> {} // child_home
            20 -> {} // self_dashboard
            21 -> {} // parent_self_control
            22 -> {} // activity
            23 -> {} // calls_sms
            24 -> {} // youtube
            25 -> {} // location
            26 -> {} // network
            27 -> {} // accident_place/{eventId}
            28 -> {} // contacts
            29 -> {} // safety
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
