/*
 * Packs many no-argument callbacks into one function object: invoke picks a branch by boot, casts
 * receiver to the type that branch expects, and then either does work for its side effect or hands
 * back a freshly built value. The caller must pair each boot with a receiver of the matching type,
 * because a mismatch makes the cast fail with ClassCastException when the callback is invoked, not
 * when it is created. Side-effect branches return Unit. Value branches return whatever they build,
 * such as an iterator, a state holder, a clamped float or a preferences handle.
 */
package app.childhome

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import app.calllog.CallLogStore
import app.employee.ServiceController
import app.dashboard2.ActionItem
import app.dashboard2.ChildCalendarViewModel
import app.dashboard2.DrivingConfigViewModel
import app.dashboard2.DrivingViewModel
import app.dashboard2.MessagesViewModel
import app.dashboard2.ModeKind
import app.dashboard2.RewardRedeemViewModel
import app.dashboard2.ScheduleController
import app.deviceflow.DeviceFlowHolder
import app.panel.PanelViewModel
import app.usage.UsageStatsReader
import app.usage.UsageWindows
import com.welleren.MainActivity
import com.welleren.service.ActivityClientHolder
import com.welleren.service.GuardService
import com.welleren.service.NeverBlockSetProvider
import com.welleren.service.ServiceDefaults
import com.welleren.service.ServiceEvent
import com.welleren.service.ServiceTask
import com.welleren.service.UsageCollector
import com.welleren.service.UsageTracker
import com.welleren.service.WakeScreenActivity
import com.welleren.service.connectivity.ConnectivityChecker
import com.welleren.service.connectivity.ConnectivityWatcher
import com.welleren.service.connectivity.SelfHealController
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Several no-argument callbacks sharing one class: [boot] selects the body
 * that runs and [receiver] is the value that body captured.
 */
internal class DispatchingThunk(
    private val receiver: Any?,
    private val boot: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (boot) {
            0 -> {
                val vm = receiver as StudyModeViewModel
                // launch returns at once, so invoke finishes before refresh runs, and the work is
                // cancelled if the view model's scope is cleared first.
                vm.viewModelScope.launch { vm.refresh() }
                Unit
            }
            1 -> {
                (receiver as ServiceController).start()
                Unit
            }
            // Branches 2 and 3 both yield a fresh iterator over the receiver, from an array or
            // from any Iterable, so each call starts from the first element.
            2 -> (receiver as Array<*>).iterator()
            3 -> (receiver as Iterable<*>).iterator()
            4 -> {
                val uriHandler = receiver as UriHandler
                // Opening the help page may fail when no browser is available.
                runCatching { uriHandler.openUri("https://support.example/app/help") }
                // Because runCatching swallows the failure, this branch returns Unit whether or
                // not the page opened.
                Unit
            }
            5 -> {
                ((receiver as ActionItem).onClick as () -> Unit).invoke()
                Unit
            }
            6 -> mutableStateOf(receiver)
            // Holds the date's ISO-8601 text (yyyy-MM-dd) rather than the LocalDate itself.
            7 -> mutableStateOf((receiver as LocalDate).toString())
            // Clamps to the 0 to 1 range, so 1.4 gives 1.0, -0.2 gives 0.0 and 0.37 stays 0.37.
            8 -> (receiver as Double).toFloat().coerceIn(0.0F, 1.0F)
            9 -> {
                val vm = receiver as ChildCalendarViewModel
                vm.viewModelScope.launch { vm.load() }
                Unit
            }
            10 -> {
                val vm = receiver as RewardRedeemViewModel
                val stateFlow = vm.state
                val value = stateFlow.value
                val selectedId = value.selectedId
                // With nothing selected, or an option the balance cannot cover (balance 30, cost
                // 40), nothing is submitted.
                if (selectedId != null) {
                    // Only an option the balance can cover may be redeemed.
                    val option = value.option?.takeIf { it.balance >= it.cost }
                    if (option != null) {
                        // isSubmitting is set and any old error cleared before the coroutine
                        // starts, so the screen shows the pending state at once.
                        stateFlow.value = value.copy(isSubmitting = true, error = null)
                        vm.viewModelScope.launch { vm.redeem(selectedId, option) }
                    }
                }
                Unit
            }
            11 -> {
                val vm = receiver as MessagesViewModel
                vm.viewModelScope.launch { vm.load(false) }
                Unit
            }
            12 -> (receiver as DeviceFlowHolder).model.snapshot()
            13 -> {
                (receiver as ScheduleController).reset()
                Unit
            }
            14 -> {
                val vm = receiver as DrivingViewModel
                vm.viewModelScope.launch { vm.load() }
                Unit
            }
            15 -> {
                val vm = receiver as DrivingConfigViewModel
                vm.viewModelScope.launch { vm.load(true) }
                Unit
            }
            // Holds the mode's position in ModeKind's declaration order, not the enum value
            // itself.
            16 -> mutableIntStateOf((receiver as ModeKind).ordinal)
            17 -> {
                (receiver as MainActivity).locked.value = false
                Unit
            }
            18 -> {
                (receiver as PanelViewModel).state.update { it.copy(expanded = !it.expanded) }
                Unit
            }
            // Opens the app-private preferences file named welleren_calls from the store's own
            // context.
            19 -> (receiver as CallLogStore).context.getSharedPreferences("welleren_calls", Context.MODE_PRIVATE)
            20 -> (receiver as ServiceDefaults).build()
            21 -> {
                (receiver as ServiceTask).run()
                Unit
            }
            22 -> {
                // Only the context comes from the receiver; every other argument in this branch is
                // fixed.
                val context = (receiver as ActivityClientHolder).context
                l7.a_2.a
                f7.a_2(
                    context,
                    null,
                    f7.a_2.k,
                    com.google.android.gms.common.api.b_2.d,
                    com.google.android.gms.common.api.e_2.c,
                )
            }
            23 -> {
                val tracker = receiver as UsageTracker
                // The clock is read at invoke time, so later calls can return a different window.
                UsageWindows.windowAt(tracker.source, tracker.clock())
            }
            24 -> {
                val set = (receiver as NeverBlockSetProvider).current()
                // Combines the four groups with +, in the order built-in, detected, required and
                // user-added.
                set.builtIn + set.detected + set.required + set.userAdded
            }
            25 -> UsageStatsReader.from((receiver as UsageCollector).source)
            26 -> (receiver as GuardService).status
            27 -> (receiver as WakeScreenActivity).wakeState()
            // Each call makes a new watcher; nothing is cached between calls.
            28 -> ConnectivityWatcher(receiver as ConnectivityChecker)
            else -> {
                (receiver as SelfHealController).events.report(ServiceEvent.MOBILE_DATA_OFF)
                Unit
            }
        }
    }
}
