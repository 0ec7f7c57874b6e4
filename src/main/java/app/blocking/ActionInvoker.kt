/*
 * Adapts several unrelated two-argument callbacks to one Function2 type: kind, fixed at
 * construction, selects a branch, and target is the object that branch casts and works on.
 * Branches compute a value, forward to a store, or start a coroutine in a view model's scope and
 * return Unit at once. The last branch is a fold step over coroutine context elements that checks
 * a flow emission runs in the collector's own context. The suppression lets it read internal
 * coroutine members such as collectContext and parentHandle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.blocking

import app.dashboard2.CacheFileAction
import app.dashboard2.ConversationViewModel
import app.dashboard2.SaveNoteAction
import app.dashboard2.SessionViewModel
import app.dispatch2.HashCombiner
import com.welleren.service.AppLimitStore
import com.welleren.service.DeviceCommand
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.TamperReporter
import com.welleren.service.connectivity.PendingEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

/**
 * Arguments are cast unchecked for each kind, so passing the wrong types for a kind throws
 * ClassCastException.
 */
internal class ActionInvoker(private val target: Any, private val kind: Int) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            val pkg = p1 as String
            val name = p2 as String
            target as Regex
            // Kind 0 needs a Regex target, and containsMatchIn succeeds on a match anywhere in the
            // string built from package and name.
            target.containsMatchIn(HashCombiner.appendEnd(StringBuilder().append(pkg), " ", name))
        }
        1 -> {
            val value = p1 as Int
            val note = p2 as String
            val r = target as SessionViewModel
            // With no draft nothing happens; otherwise the save runs later in the view model's
            // scope and is cancelled with it.
            r.uiState.value.draft?.let { d -> r.viewModelScope.launch { app.dashboard2.SaveNoteAction(d, value, note) } }
            Unit
        }
        2 -> {
            val file = p1 as File
            val value = p2 as Long
            val r = target as ConversationViewModel
            r.viewModelScope.launch { app.dashboard2.CacheFileAction(file, value) }
            Unit
        }
        3 -> {
            val r = target as AppLimitStore
            DeviceOwnerPolicy.uninstallPackage(r.context, p1 as String, p2 as Int)
        }
        4 -> {
            val reason = p1 as String
            val timestampMs = p2 as Long
            // The Provider is resolved on every call, not once at construction.
            val reporter = (target as javax.inject.Provider<*>).get() as TamperReporter
            DeviceCommand.UNINSTALL
            reporter.storeConnectivityEvent(
                PendingEvent(
                    timestampMs = timestampMs,
                    type = "radio_silence",
                    details = reason,
                )
            )
            Unit
        }
        5 -> {
            val index = p1 as Int
            p2 as Int
            val pairs = target as ArrayList<*>
            // index must lie within pairs, or get throws IndexOutOfBoundsException.
            g9.a_2.h(((pairs.get(index) as Pair<*, *>).second as n5.j).a)
        }
        else -> {
            val total = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val ownerHandle = (target as SafeCollector<*>).collectContext[key]
            // The Job element passes only if climbing through scope coroutines reaches the
            // collector's own job; a mismatch makes check throw IllegalStateException.
            if (key === Job.Key) {
                val ownerJob = ownerHandle as Job?
                var current: Job? = element as Job
                var base: Job? = null
                // Walk up through scope coroutines until the collector's job or a non-scope job is reached.
                while (true) {
                    if (current == null) break
                    if (current === ownerJob || current !is ScopeCoroutine<*>) {
                        base = current
                        break
                    }
                    current = current.parentHandle?.parent
                }
                check(base === ownerJob) {
                    (("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n" +
                       "\t\tChild of " + base + ", expected child of " + ownerJob + ".\n" +
                       "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                       "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString())
                }
                // A matching Job adds 1 only when the collector has a job, so the total counts the
                // collector's own elements.
                if (ownerJob != null) total + 1 else total
            } else if (element !== ownerHandle) {
                // A differing element sets the count to Int.MIN_VALUE, and later +1 steps keep it
                // negative, so it can never equal a real element count.
                Int.MIN_VALUE
            } else {
                total + 1
            }
        }
    }
}
