@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.childhome

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.accident.AccidentAlertState
import app.call.CallController
import app.call.CallEventNames
import app.call.CallManager
import app.call.CallState
import app.call.CallStateHelper
import app.dashboard2.ChoresViewModel
import app.dashboard2.CoinsViewModel
import app.dashboard2.DashboardViewModel
import app.dashboard2.ChatCaptureViewModel
import app.dashboard2.MemberListViewModel
import app.dashboard2.OverviewViewModel
import app.dashboard2.TasksViewModel
import app.dashboard2.statusUpdateCoroutine
import app.focus.SelfBlockingViewModel
import app.nav.Routes
import app.realtime.RealtimeEvents
import app.routes.RouteViewModel
import com.welleren.MainActivity
import com.welleren.service.WelleRenService
import com.welleren.service.LocationHandler
import com.welleren.service.RuleCache
import com.welleren.service.StatusReportTask
import com.welleren.ui.accident.AccidentLocationActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import u0.q3

/**
 * One collector class serves many subscribers. The kind selects the branch in emit, and target is
 * cast to the receiver that branch expects, so pairing a kind with the wrong target throws
 * ClassCastException on the first emitted value.
 */
class EventHandler(val target: Any, val kind: Int) : FlowCollector<Any?> {
    /**
     * Used by kind 9. The target must be a suspend (Int) -> Unit.
     */
    suspend fun invokeWithInt(i: Int) {
        val callback = target as suspend (Int) -> Unit
        try {
            callback(i)
        } catch (e: CancellationException) {
            // Cancellation of the callback alone is swallowed while the collector is still active
            if (!currentCoroutineContext().isActive) throw e
        }
    }

    override suspend fun emit(value: Any?) {
        val receiver = target
        // Each branch casts value to its stream's type and ignores events it does not recognise.
        // Any kind above 24 stores the value in the ObjectRef and throws AbortFlowException, so
        // collection stops after the first value.
        when (kind) {
            0 -> { val s = value as String; (receiver as q3).b(s) }
            1 -> {
                val s = value as String
                // Only these three message events reload the list. Every other string falls into
                // the empty branch.
                if (s != "message_deleted" && s != "message_hidden_by_sender" && s != "priority_message") {}
                else (receiver as MessagesController).load(false)
            }
            2 -> {
                if (value as String == "member_appearance_updated") {
                    val viewModel = receiver as MemberViewModel
                    viewModel.viewModelScope.launch { viewModel.loadMember() }
                }
            }
            3 -> {
                val s = value as String
                if (s != "request_approved" && s != "request_denied") {}
                else (receiver as DecisionsViewModel).refresh()
            }
            4 -> {
                val s = (value as V3.k_2).n.s
                // A null route id and an id not in Routes.tracked are both skipped. Only tracked
                // ids start work on the IO dispatcher.
                if (s != null && s in Routes.tracked) {
                    val viewModel = receiver as RouteViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onRouteOpened(s) }
                }
            }
            5 -> { val s = value as String; if (s == "task_update") (receiver as TasksViewModel).load() }
            6 -> {
                val s = value as String
                // Any event starting with coin_transfer_ qualifies, as do the four exact names, so
                // ws_reconnected also reloads the balance.
                if (!s.startsWith("coin_transfer_") && s != "coin_balance_updated" &&
                    s != "coin_redemption_decision" && s != "coin_redemption_applied" && s != "ws_reconnected") {}
                else {
                    val coins = receiver as CoinsViewModel
                    coins.viewModelScope.launch { coins.loadBalance(true) }
                }
            }
            7 -> {
                if (RealtimeEvents.isDataEvent(value as String)) {
                    val overview = receiver as OverviewViewModel
                    overview.viewModelScope.launch { overview.load(false) }
                }
            }
            8 -> {
                if (value as String == "member_appearance_updated") {
                    val members = receiver as MemberListViewModel
                    members.viewModelScope.launch { members.loadMembers() }
                }
            }
            9 -> invokeWithInt((value as Number).toInt())
            10 -> { if (RealtimeEvents.isDataEvent(value as String)) (receiver as DashboardViewModel).refresh() }
            11 -> {
                if (value as String == "media_original_ready") {
                    val media = receiver as ChatCaptureViewModel
                    val loader = media.originalLoader
                    val originals = media.state.value.uiByRequest
                    val entries = originals.entries
                    // Keeps only originals whose status is "pending", in the map's iteration
                    // order.
                    val linkedHashMap = LinkedHashMap<Any?, Any?>()
                    for (entry in entries) {
                        if (entry.value.status == "pending") linkedHashMap[entry.key] = entry.value
                    }
                    val pendingIds = linkedHashMap.keys
                    val retryIds = ArrayList<Any?>()
                    for (element in pendingIds) {
                        val id = (element as Number).toInt()
                        // Only originals already requested are retried, and only when no job is still running
                        if (id in loader.requested) {
                            val job = loader.pending[id]
                            // A job that exists but is no longer active counts as not running, so
                            // that id is retried as well.
                            val running = if (job != null) job.isActive else false
                            if (!running) { retryIds.add(element) }
                        }
                    }
                    for (element in retryIds) { val id = (element as Number).toInt(); loader.launchFor(id) { loader.statusUpdateCoroutine(id) } }
                    // The refresh is launched after the retries, whether or not any id was
                    // retried.
                    media.viewModelScope.launch { media.refresh() }
                }
            }
            12 -> {
                val s = value as String
                if (s == "task_update") {
                    val chores = receiver as ChoresViewModel
                    chores.viewModelScope.launch { chores.loadChores(false) }
                }
            }
            13 -> {
                val b = value as Boolean
                val activity: Activity = receiver as MainActivity
                // One flag drives both calls. True lets the activity show over the lock screen and
                // turn the screen on, and false undoes both.
                activity.setShowWhenLocked(b)
                activity.setTurnScreenOn(b)
            }
            14 -> {
                val viewModel = receiver as SelfBlockingViewModel
                // MutableStateFlow.update may run this lambda more than once if the state changes
                // concurrently, so remainingFor and nameFor can be called repeatedly.
                viewModel._state.update { state ->
                    val remaining = SelfBlockingViewModel.remainingFor(state.status?.rule_id)
                    val ruleId = state.status?.rule_id
                    // With no status or no rule id, ruleName becomes null.
                    state.copy(remainingMs = remaining, ruleName = if (ruleId != null) RuleCache.nameFor(ruleId) else null)
                }
            }
            15 -> {
                val s = value as String
                val json: JSONObject
                val type: String
                val isIncoming: Boolean
                try {
                    // Malformed JSON drops the event. A missing type gives an empty string, which
                    // matches none of the branches below.
                    json = JSONObject(s); type = json.optString("type"); isIncoming = type == "call.incoming"
                } catch (t2: Throwable) {
                    return
                }
                val clazz = receiver as CallManager
                // Any Throwable from call handling is swallowed, so one bad event does not end the
                // collection.
                try {
                    if (isIncoming) CallManager.handleIncoming(clazz, json)
                    else if (type == "call.end" || type == "call.cancel") CallManager.handleEnd(clazz, json)
                    else if (type == "ice.candidate") CallManager.handleIceCandidate(clazz, json)
                    else if (CallEventNames.IMPORTANT_EVENTS.contains(type)) clazz.controller.renegotiate(json.optString("call_id").ifEmpty { null }, json.optBoolean("force_relay", false))
                } catch (t: Throwable) {}
            }
            16 -> {
                val state = value as CallState
                // Acts only when both the emitted state and the controller's current state are
                // ENDED. If the controller has already left ENDED, nothing happens.
                if (state == CallState.ENDED && (receiver as CallController).state.value == CallState.ENDED) CallStateHelper.onCallEnded()
            }
            17 -> {
                val s = value as String
                val clazz = receiver as WelleRenService
                // Unlisted events do nothing. coin_redemption_applied resyncs rules, just as
                // rule_update does.
                when (s) {
                    "rule_update" -> {
                        Log.i("WelleRen.Service", "action=ws_rule_update outcome=resync")
                        clazz.syncWorker.syncRules()
                    }
                    "hidden_apps_updated" -> {
                        Log.i("WelleRen.Service", "action=ws_hidden_apps_updated outcome=resync")
                        clazz.syncWorker.syncHiddenApps()
                    }
                    "shield_keywords_updated" -> {
                        Log.i("WelleRen.Service", "action=ws_shield_keywords_updated outcome=refresh")
                        clazz.contentScanner.reloadKeywords()
                    }
                    "study_mode_update" -> {
                        Log.i("WelleRen.Service", "action=ws_study_mode_update outcome=resync")
                        clazz.syncWorker.syncStudyMode()
                    }
                    "coin_redemption_applied" -> {
                        Log.i("WelleRen.Service", "action=ws_coin_redemption_applied outcome=resync")
                        clazz.syncWorker.syncRules()
                    }
                    "locate_now" -> {
                        Log.i("WelleRen.Service", "action=ws_locate_now outcome=report")
                        StatusReportTask(clazz.locationHandler).run()
                    }
                }
            }
            18 -> {
                val handler = receiver as LocationHandler
                // Nothing is requested while paused. Updates are re-requested only when the
                // computed interval differs from the active one, so repeated emissions with the
                // same interval cause no work.
                if (!handler.isPaused()) {
                    val interval = handler.currentInterval()
                    if (interval != handler.activeInterval) handler.requestUpdates(102, interval)
                }
            }
            19 -> { (receiver as k1.v0_2).m.l((value as Number).toFloat()) }
            20 -> {
                val owner = receiver as m0.t_2
                // Runs only on API level 34 and above.
                if (Build.VERSION.SDK_INT >= 34) m0.h_2.a.a(owner.z(), owner.n as View)
            }
            // Forwards each value into the producer channel. send suspends while the channel
            // cannot accept it.
            21 -> { (receiver as ProducerScope<Any?>).send(value) }
            22 -> {
                val store = receiver as n2.O_2
                if (store.g.q() !is n2.Z_2) n2.O_2.d(store, true)
            }
            23 -> {
                val j = value as androidx.compose.foundation.interaction.Interaction; val z = j is androidx.compose.foundation.interaction.PressInteraction.Press || j is androidx.compose.foundation.interaction.FocusInteraction.Focus; val a0 = receiver as y0.a0_2
                // Two event classes add one to the counter and three subtract one. Any other class
                // leaves the counter unchanged.
                if (z) a0.l(a0.i() + 1)
                else if (j is androidx.compose.foundation.interaction.PressInteraction.Release || j is androidx.compose.foundation.interaction.FocusInteraction.Unfocus || j is androidx.compose.foundation.interaction.PressInteraction.Cancel) a0.l(a0.i() - 1)
            }
            24 -> {
                val state = value as AccidentAlertState; val activity = receiver as AccidentLocationActivity
                when (state) {
                    // IDLE and QUESTION reset the deadline to 0 and SENT closes the activity. Any
                    // other state throws.
                    AccidentAlertState.IDLE, AccidentAlertState.QUESTION -> activity.deadlineState = 0L
                    AccidentAlertState.SENT -> activity.finish()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> { (receiver as Ref.ObjectRef<Any?>).element = value; throw AbortFlowException(this) }
        }
    }
}
