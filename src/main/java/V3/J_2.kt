// Stands for androidx.navigation.NavOptionsBuilder: b = launchSingleTop, a(id, ..) = popUpTo(id) { },
// b(route, ..) = popUpTo(route) { }, with the PopUpToBuilder handed over as a W_2.
package V3

import androidx.navigation.NavOptionsBuilder

class J_2(val builder: NavOptionsBuilder) {

    var b: Boolean
        get() = builder.launchSingleTop
        set(value) {
            builder.launchSingleTop = value
        }

    fun a(id: Int, popUpTo: (Any?) -> Unit) {
        builder.popUpTo(id) { popUpTo(W_2(this)) }
    }

    fun b(route: String, popUpTo: (Any?) -> Unit) {
        builder.popUpTo(route) { popUpTo(W_2(this)) }
    }
}
