/*
 * A single function object whose caseIndex picks one update, applied to param with the fixed
 * argument string. param must have the type that case expects, or the cast throws
 * ClassCastException. Cases 0 to 16 return a copy of a filter state. Some toggle argument in a
 * set, and others store it trimmed, raw or parsed. Every other case, including 17 and 18, hands
 * argument to t_2.e on a semantics receiver.
 */
package app.dashboard2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import q1.t_2

class TextSettingAction(val argument: String, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(param: Any?): Any = when (caseIndex) {
        // A selected value is removed, otherwise it is added. Cases 2, 3, 4, 7 and 9 toggle the
        // same way.
        0 -> { val s = param as AppListState; val cur = s.selectedCategories; s.copy(selectedCategories = if (cur.contains(argument)) cur - argument else cur + argument) }
        1 -> { val it = param as AppListState; it.copy(search = argument.trim()) }
        // source becomes the first id left in the new selection, or an empty string once the
        // selection is empty.
        2 -> { val s = param as AppListState; val cur = deviceSelectionOf(s); val nw = if (cur.contains(argument)) cur - argument else cur + argument; s.copy(selectedDeviceIds = nw, source = (nw.firstOrNull() as String?) ?: "") }
        3 -> { val it = param as AppListState; val cur = it.permissionFilter; it.copy(permissionFilter = if (cur.contains(argument)) cur - argument else cur + argument) }
        4 -> { val s = param as AppListState; val cur = s.selectedStatuses; s.copy(selectedStatuses = if (cur.contains(argument)) cur - argument else cur + argument) }
        5 -> { val receiver = param as SemanticsPropertyReceiver; t_2.e(receiver, argument) }
        6 -> { val it = param as SearchQueryState; it.copy(search = argument.trim()) }
        7 -> { val s = param as SettingsState; val cur = s.selectedSources; s.copy(selectedSources = if (cur.contains(argument)) cur - argument else cur + argument) }
        8 -> { val it = param as SettingsState; it.copy(loginSearch = argument.trim()) }
        9 -> { val s = param as SettingsState; val cur = s.selectedRiskLevels; s.copy(selectedRiskLevels = if (cur.contains(argument)) cur - argument else cur + argument) }
        10 -> { val it = param as SettingsState; it.copy(livePortSearch = argument.trim()) }
        11 -> { val it = param as ConnectionFilterState; it.copy(liveSearch = argument) }
        12 -> { val it = param as ConnectionFilterState; it.copy(selectedKinds = argument) }
        13 -> { val it = param as ConnectionFilterState; it.copy(selectedAppPkg = argument) }
        14 -> { val it = param as ConnectionFilterState; it.copy(selectedTransport = argument) }
        15 -> { val it = param as ConnectionFilterState; it.copy(selectedDirection = argument) }
        // Text that isn't an integer, such as "80a", stores port 0 instead of throwing.
        16 -> { val it = param as ConnectionFilterState; it.copy(selectedPort = argument.toIntOrNull() ?: 0) }
        // The order differs: case 19 calls t_2.h with 6 before t_2.e, while case 20 calls t_2.h
        // with 0 after it.
        19 -> { val receiver = param as SemanticsPropertyReceiver; t_2.h(receiver, 6); t_2.e(receiver, argument) }
        20 -> { val receiver = param as SemanticsPropertyReceiver; t_2.e(receiver, argument); t_2.h(receiver, 0) }
        else -> { val receiver = param as SemanticsPropertyReceiver; t_2.e(receiver, argument) }
    }
}
