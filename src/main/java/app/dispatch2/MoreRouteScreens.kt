package app.dispatch2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import V3.F_2

/**
 * Screen factory for the routes AppNavGraph registers with MoreRouteScreens(navController, index).
 * Called by the navigation host as a composable destination: (scope, entry as V3.k_2, composer
 * adapter, changed). An index whose screen is not in the build yet shows nothing.
 */
class MoreRouteScreens(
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
            0 -> {} // family_numbers
            1 -> {} // notifications
            2 -> {} // reports
            3 -> {} // sleep
            4 -> {} // messages?tab={tab}
            5 -> {} // request_approval
            6 -> {} // child_unblock_request
            7 -> WelcomeScreen(
                onGetStarted = { navController.navigate("onb_mode_select") },
                onSignIn = { navController.navigate("login") },
            )
            8 -> {} // child_inbox_decisions
            9 -> {} // employee_inbox_decisions
            10 -> {} // child_messages
            11 -> {} // child_study_mode
            12 -> {} // child_send_coins
            13 -> {} // child_coin_shop
            14 -> {} // self_add_rule
            15 -> {} // self_screen_time
            16 -> {} // self_focus_goals
            17 -> {} // self_hard_mode
            18 -> {} // onb_mode_select
            19 -> {} // self_commitments
            20 -> {} // self_action_log
            21 -> {} // self_settings
            22 -> {} // install_approval
            23 -> {} // parent_my_coins
            24 -> {} // push_preferences?child={child}
            25 -> {} // appearance
            26 -> {} // onb_mode_detail/{mode}
        }
    }
}
