// Stands for androidx.navigation.NavHostController (as rememberNavController() makes it: with the
// Compose and dialog navigators). l(route, builder) is navigate(route) { ... }, with the options
// builder handed over as a J_2; D.m is currentBackStackEntryFlow, collected (b) as k_2 entries.
package V3

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import kotlinx.coroutines.flow.FlowCollector

class F_2(context: Context) : NavHostController(context) {

    init {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
    }

    fun l(route: String, builder: (Any?) -> Unit) {
        navigate(route) { builder(J_2(this)) }
    }

    val D: EntryState get() = EntryState()

    inner class EntryState {
        val m: EntryFlow get() = EntryFlow()
    }

    inner class EntryFlow {
        suspend fun b(collector: FlowCollector<Any?>) {
            currentBackStackEntryFlow.collect { collector.emit(k_2(it)) }
        }
    }
}
