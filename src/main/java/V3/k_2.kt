// Stands for androidx.navigation.NavBackStackEntry: n is its destination, n.s the destination's route.
package V3

import androidx.navigation.NavBackStackEntry

class k_2(val entry: NavBackStackEntry) {

    val n: Destination get() = Destination()

    inner class Destination {
        val s: String? get() = entry.destination.route
    }
}
