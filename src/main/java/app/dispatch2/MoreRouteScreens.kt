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
            0 -> app.dashboard2.FamilyNumbersScreen(onBack = { navController.popBackStack() }) // family_numbers
            1 -> app.dashboard2.NotificationsScreen(onBack = { navController.popBackStack() }) // notifications
            2 -> app.dashboard2.ReportsScreen(onBack = { navController.popBackStack() }) // reports
            3 -> app.dashboard2.SleepScreen(onBack = { navController.popBackStack() }) // sleep
            4 -> app.dashboard2.MessagesScreen(onBack = { navController.popBackStack() }) // messages?tab={tab}
            5 -> app.dashboard2.RequestApprovalScreen() // request_approval
            6 -> app.childhome.UnblockRequestScreen() // child_unblock_request
            7 -> WelcomeScreen(
                onGetStarted = { navController.navigate("onb_mode_select") },
                onSignIn = { navController.navigate("login") },
            )
            8 -> app.biometric.ui.DecisionsScreen() // child_inbox_decisions
            9 -> app.biometric.ui.DecisionsScreen() // employee_inbox_decisions
            10 -> app.childhome.ChildMessagesScreen() // child_messages
            11 -> app.childhome.ChildStudyModeScreen() // child_study_mode
            12 -> app.childhome.ChildSendCoinsScreen({ navController.popBackStack() }) // child_send_coins
            13 -> app.childhome.ChildCoinShopScreen({ navController.popBackStack() }) // child_coin_shop
            14 -> app.focus.SelfAddRuleScreen({ navController.popBackStack() }) // self_add_rule
            15 -> app.focus.SelfScreenTimeScreen() // self_screen_time
            16 -> app.focus.SelfFocusGoalsScreen() // self_focus_goals
            17 -> app.focus.SelfHardModeScreen() // self_hard_mode
            18 -> ModeChoiceScreen(false) { kind -> // onb_mode_select
                navController.navigate(if (kind == 7) "onb_mode_detail/family" else if (kind == 9) "onb_mode_detail/work" else "login")
            }
            19 -> app.focus.SelfCommitmentsScreen() // self_commitments
            20 -> app.focus.SelfActionLogScreen() // self_action_log
            21 -> app.focus.SelfSettingsScreen() // self_settings
            22 -> app.dashboard2.InstallApprovalScreen() // install_approval
            23 -> app.calllog.CoinsScreen(onBack = { navController.popBackStack() }, onOpenConfig = null, showBack = true) // parent_my_coins
            24 -> app.dashboard2.PushPreferencesScreen(onBack = { navController.popBackStack() }) // push_preferences?child={child}
            25 -> app.biometric.ui.MemberScreen(androidx.lifecycle.viewmodel.compose.viewModel()) // appearance
            26 -> { // onb_mode_detail/{mode}
                val mode = entry.arguments?.getString("mode") ?: "family"
                ModeChoiceScreen(true) { kind ->
                    navController.navigate(when (kind) {
                        3 -> "onb_register/" + if (mode == "work") "employer" else "parent"
                        5 -> "monitoring_disclosure?mode=$mode"
                        6 -> "onb_pair"
                        else -> "login"
                    })
                }
            }
        }
    }
}
