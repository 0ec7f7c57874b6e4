/*
 * Registers every route on a navigation graph builder, or sends the controller to the session's
 * home route, depending on the kind fixed at construction. In graph mode each C6_2.a call pairs a
 * route pattern with its argument declarations from y3_2.a and a screen lambda. That lambda is a
 * RouteScreens, MoreRouteScreens or SessionRouteScreens instance picked by its kind number and
 * wrapped by G0.c_2. Every lambda shares the navController, while the session reaches only
 * SessionRouteScreens and homeRoute().
 */
package app.dispatch2

import app.childhome.SemanticsBuilder
import app.biometric.ui.C6_2
import app.calllog.y3_2
import V3.C_2
import V3.F_2

// Kind 0 builds the navigation graph; the other kinds navigate to the session's home route.
class AppNavGraph(
    val session: SessionStore,
    val navController: F_2,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Takes the controller first and fixes kind at 0, so instances built this way always register
     * the graph.
     */
    constructor(navController: F_2, session: SessionStore) : this(session, navController, 0)

    /**
     * Kind 0 needs p1 to be a C_2 and throws ClassCastException otherwise; every other kind
     * ignores p1, so null is accepted there.
     */
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val b = p1 as C_2
                // Each registration passes the builder, the route pattern, the argument list, the
                // wrapped screen and a trailing int. Every entry here with an argument list passes
                // 252 and every entry with null passes 254, so keep that pairing when adding a
                // route.
                C6_2.a(b, "partner_pause/{pauseId}", listOf(y3_2.a("pauseId", SemanticsBuilder(24))), G0.c_2(RouteScreens(navController, 10), true, 1003526387), 252)
                // RouteScreens kinds do not follow registration order: this entry uses 27 and the
                // one above uses 10. Each kind from 0 to 29 is used exactly once, so a new
                // RouteScreens route needs a kind not already taken here.
                C6_2.a(b, "accident_place/{eventId}", listOf(y3_2.a("eventId", SemanticsBuilder(29))), G0.c_2(RouteScreens(navController, 27), true, 1537530986), 252)
                // MoreRouteScreens kinds 0 to 26 are likewise each used once. NavOptionsConfig
                // passes the literal "welcome" to J_2.b in several kinds, so renaming this route
                // means changing those too.
                C6_2.a(b, "welcome", null, G0.c_2(MoreRouteScreens(navController, 7), true, -1808946581), 254)
                C6_2.a(b, "onb_mode_select", null, G0.c_2(MoreRouteScreens(navController, 18), true, -860456852), 254)
                // Unlike the other arguments, mode is configured by NavOptionsConfig(0), which
                // casts its builder to V3.g_2 and sets a.c to S_2.j.
                C6_2.a(b, "onb_mode_detail/{mode}", listOf(y3_2.a("mode", NavOptionsConfig(0))), G0.c_2(MoreRouteScreens(navController, 26), true, 88032877), 252)
                C6_2.a(b, "onb_register/{role}", listOf(y3_2.a("role", SemanticsBuilder(17))), G0.c_2(RouteScreens(navController, 0), true, 1036522606), 252)
                // SessionRouteScreens also receives the session; kinds 0 to 5 are each used once,
                // and kinds 2 and 4 use the constructor that takes the controller first.
                C6_2.a(b, "onb_pair", null, G0.c_2(SessionRouteScreens(session, navController, 0), true, 1985012335), 254)
                // Placeholders after the ? are declared the same way as path ones: mode here, and
                // tab, pin and child in later routes, each have a same-named y3_2.a entry.
                C6_2.a(b, "monitoring_disclosure?mode={mode}", listOf(y3_2.a("mode", SemanticsBuilder(18))), G0.c_2(SessionRouteScreens(session, navController, 1), true, -1361465232), 252)
                C6_2.a(b, "onb_pin_setup", null, G0.c_2(RouteScreens(navController, 1), true, -412975503), 254)
                C6_2.a(b, "login", null, G0.c_2(SessionRouteScreens(navController, session, 2), true, 535514226), 254)
                C6_2.a(b, "register", null, G0.c_2(SessionRouteScreens(session, navController, 3), true, 571593822), 254)
                C6_2.a(b, "qr_pairing", null, G0.c_2(SessionRouteScreens(navController, session, 4), true, 1520083551), 254)
                C6_2.a(b, "permission_onboarding", null, G0.c_2(SessionRouteScreens(session, navController, 5), true, -1826394016), 254)
                C6_2.a(b, "parent_dashboard", null, G0.c_2(RouteScreens(navController, 2), true, -877904287), 254)
                C6_2.a(b, "teams", null, G0.c_2(RouteScreens(navController, 3), true, 70585442), 254)
                C6_2.a(b, "roles", null, G0.c_2(RouteScreens(navController, 4), true, 1019075171), 254)
                C6_2.a(b, "rules_list", null, G0.c_2(RouteScreens(navController, 5), true, 1967564900), 254)
                C6_2.a(b, "create_rule", null, G0.c_2(RouteScreens(navController, 6), true, -1378912667), 254)
                C6_2.a(b, "edit_rule/{ruleId}", listOf(y3_2.a("ruleId", SemanticsBuilder(19))), G0.c_2(RouteScreens(navController, 7), true, -430422938), 252)
                C6_2.a(b, "pair_device", null, G0.c_2(RouteScreens(navController, 8), true, 518066791), 254)
                C6_2.a(b, "tasks?tab={tab}", listOf(y3_2.a("tab", SemanticsBuilder(20))), G0.c_2(RouteScreens(navController, 9), true, -89995651), 252)
                // Three placeholders, each with a same-named argument entry. NavOptionsConfig kind
                // 28 passes this exact pattern string to J_2.b, so any edit here must be copied
                // there.
                C6_2.a(b, "child_detail/{userId}?tab={tab}&device={device}", listOf(y3_2.a("userId", SemanticsBuilder(21)), y3_2.a("tab", SemanticsBuilder(22)), y3_2.a("device", SemanticsBuilder(23))), G0.c_2(RouteScreens(navController, 11), true, 858494078), 252)
                C6_2.a(b, "reset_child_pin/{deviceId}", listOf(y3_2.a("deviceId", SemanticsBuilder(25))), G0.c_2(RouteScreens(navController, 12), true, 1806983807), 252)
                C6_2.a(b, "members", null, G0.c_2(RouteScreens(navController, 13), true, -1539493760), 254)
                C6_2.a(b, "calendar", null, G0.c_2(RouteScreens(navController, 14), true, -591004031), 254)
                C6_2.a(b, "study_mode", null, G0.c_2(RouteScreens(navController, 15), true, 357485698), 254)
                C6_2.a(b, "settings?pin={pin}", listOf(y3_2.a("pin", SemanticsBuilder(26))), G0.c_2(RouteScreens(navController, 16), true, 1305975427), 252)
                C6_2.a(b, "device_owner_setup", null, G0.c_2(RouteScreens(navController, 17), true, -2040502140), 254)
                C6_2.a(b, "employee_home", null, G0.c_2(RouteScreens(navController, 18), true, -1092012411), 254)
                C6_2.a(b, "child_home", null, G0.c_2(RouteScreens(navController, 19), true, -143522682), 254)
                C6_2.a(b, "self_dashboard", null, G0.c_2(RouteScreens(navController, 20), true, -751585124), 254)
                C6_2.a(b, "parent_self_control", null, G0.c_2(RouteScreens(navController, 21), true, 196904605), 254)
                C6_2.a(b, "activity", null, G0.c_2(RouteScreens(navController, 22), true, 1145394334), 254)
                C6_2.a(b, "calls_sms", null, G0.c_2(RouteScreens(navController, 23), true, 2093884063), 254)
                C6_2.a(b, "youtube", null, G0.c_2(RouteScreens(navController, 24), true, -1252593504), 254)
                C6_2.a(b, "location", null, G0.c_2(RouteScreens(navController, 25), true, -304103775), 254)
                C6_2.a(b, "network", null, G0.c_2(RouteScreens(navController, 26), true, 644385954), 254)
                C6_2.a(b, "contacts", null, G0.c_2(RouteScreens(navController, 28), true, 1592875683), 254)
                C6_2.a(b, "safety", null, G0.c_2(RouteScreens(navController, 29), true, -1753601884), 254)
                C6_2.a(b, "family_numbers", null, G0.c_2(MoreRouteScreens(navController, 0), true, -805112155), 254)
                C6_2.a(b, "notifications", null, G0.c_2(MoreRouteScreens(navController, 1), true, -1413174597), 254)
                C6_2.a(b, "reports", null, G0.c_2(MoreRouteScreens(navController, 2), true, -464684868), 254)
                C6_2.a(b, "sleep", null, G0.c_2(MoreRouteScreens(navController, 3), true, 483804861), 254)
                C6_2.a(b, "messages?tab={tab}", listOf(y3_2.a("tab", SemanticsBuilder(27))), G0.c_2(MoreRouteScreens(navController, 4), true, 1432294590), 252)
                C6_2.a(b, "request_approval", null, G0.c_2(MoreRouteScreens(navController, 5), true, -1914182977), 254)
                C6_2.a(b, "child_unblock_request", null, G0.c_2(MoreRouteScreens(navController, 6), true, -965693248), 254)
                C6_2.a(b, "child_inbox_decisions", null, G0.c_2(MoreRouteScreens(navController, 8), true, -17203519), 254)
                C6_2.a(b, "employee_inbox_decisions", null, G0.c_2(MoreRouteScreens(navController, 9), true, 931286210), 254)
                C6_2.a(b, "child_messages", null, G0.c_2(MoreRouteScreens(navController, 10), true, 1879775939), 254)
                C6_2.a(b, "child_study_mode", null, G0.c_2(MoreRouteScreens(navController, 11), true, -1466701628), 254)
                C6_2.a(b, "child_send_coins", null, G0.c_2(MoreRouteScreens(navController, 12), true, -2074764070), 254)
                C6_2.a(b, "child_coin_shop", null, G0.c_2(MoreRouteScreens(navController, 13), true, -1126274341), 254)
                C6_2.a(b, "self_add_rule", null, G0.c_2(MoreRouteScreens(navController, 14), true, -177784612), 254)
                C6_2.a(b, "self_screen_time", null, G0.c_2(MoreRouteScreens(navController, 15), true, 770705117), 254)
                C6_2.a(b, "self_focus_goals", null, G0.c_2(MoreRouteScreens(navController, 16), true, 1719194846), 254)
                C6_2.a(b, "self_hard_mode", null, G0.c_2(MoreRouteScreens(navController, 17), true, -1627282721), 254)
                C6_2.a(b, "self_commitments", null, G0.c_2(MoreRouteScreens(navController, 19), true, -678792992), 254)
                C6_2.a(b, "self_action_log", null, G0.c_2(MoreRouteScreens(navController, 20), true, 269696737), 254)
                C6_2.a(b, "self_settings", null, G0.c_2(MoreRouteScreens(navController, 21), true, 1218186466), 254)
                C6_2.a(b, "install_approval", null, G0.c_2(MoreRouteScreens(navController, 22), true, -2128291101), 254)
                C6_2.a(b, "parent_my_coins", null, G0.c_2(MoreRouteScreens(navController, 23), true, 1558613753), 254)
                C6_2.a(b, "push_preferences?child={child}", listOf(y3_2.a("child", SemanticsBuilder(28))), G0.c_2(MoreRouteScreens(navController, 24), true, -1787863814), 252)
                C6_2.a(b, "appearance", null, G0.c_2(MoreRouteScreens(navController, 25), true, -839374085), 254)
            }
            1 -> {
                // The home route is read from the session at call time. NavOptionsConfig(17) calls
                // J_2.b("welcome", NavOptionsConfig(19)), and kind 19 sets W_2.a to true.
                navController.l(session.homeRoute(), NavOptionsConfig(17))
            }
            else -> {
                // Any kind other than 0 or 1 lands here. NavOptionsConfig(20) calls
                // J_2.b("welcome", NavOptionsConfig(21)), and kind 21 sets W_2.a, so both branches
                // apply the same option steps.
                navController.l(session.homeRoute(), NavOptionsConfig(20))
            }
        }
    }
}
