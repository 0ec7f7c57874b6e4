/*
 * Supplies configuration blocks for navigation and argument builders, choosing the action by the
 * kind given at construction. Outer kinds cast their argument to J_2 and call b with a route, or a
 * with 0, passing a new NavOptionsConfig of an inner kind. Every inner kind, and any kind above 28
 * or below 0, casts to W_2 and sets a to true. The caller must pass the type the kind expects, or
 * the cast throws.
 */
package app.dispatch2

import V3.J_2
import V3.S_2
import V3.W_2

class NavOptionsConfig(val kind: Int) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 is an argument-builder block, used by AppNavGraph for the mode argument of
            // onb_mode_detail.
            0 -> {
                val builder = p1 as V3.g_2
                builder.a.c = S_2.j
            }
            // Kind 1 sets the J_2 property b directly instead of calling the b function with a
            // route.
            1 -> {
                (p1 as J_2).b = true
            }
            2 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(5))
            }
            3 -> {
                (p1 as W_2).a = true
            }
            4 -> {
                (p1 as W_2).a = true
            }
            5 -> {
                (p1 as W_2).a = true
            }
            6 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(3))
            }
            7 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(4))
            }
            8 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(9))
            }
            9 -> {
                (p1 as W_2).a = true
            }
            // Kinds 10, 14, 22, 24 and 26 each call J_2.a with 0 and the next kind up (13, 15, 23,
            // 25, 27), and each of those sets W_2.a.
            10 -> {
                (p1 as J_2).a(0, NavOptionsConfig(13))
            }
            11 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(12))
            }
            12 -> {
                (p1 as W_2).a = true
            }
            13 -> {
                (p1 as W_2).a = true
            }
            14 -> {
                (p1 as J_2).a(0, NavOptionsConfig(15))
            }
            15 -> {
                (p1 as W_2).a = true
            }
            16 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(18))
            }
            17 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(19))
            }
            18 -> {
                (p1 as W_2).a = true
            }
            19 -> {
                (p1 as W_2).a = true
            }
            20 -> {
                (p1 as J_2).b("welcome", NavOptionsConfig(21))
            }
            21 -> {
                (p1 as W_2).a = true
            }
            22 -> {
                (p1 as J_2).a(0, NavOptionsConfig(23))
            }
            23 -> {
                (p1 as W_2).a = true
            }
            24 -> {
                (p1 as J_2).a(0, NavOptionsConfig(25))
            }
            25 -> {
                (p1 as W_2).a = true
            }
            26 -> {
                (p1 as J_2).a(0, NavOptionsConfig(27))
            }
            27 -> {
                (p1 as W_2).a = true
            }
            // This string must match the child_detail pattern registered in AppNavGraph character
            // for character.
            28 -> {
                (p1 as J_2).b("child_detail/{userId}?tab={tab}&device={device}", NavOptionsConfig(29))
            }
            else -> {
                (p1 as W_2).a = true
            }
        }
    }
}
