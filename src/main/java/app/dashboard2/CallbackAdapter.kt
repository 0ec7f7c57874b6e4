package app.dashboard2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import app.biometric.ui.IconResolver
import app.childhome.CleanupHandle
import app.childhome.LifecycleCallback
import app.childhome.TaskRowLambda
import app.calllog.RuleWriter
import app.compose.ComposeLambda
import app.coroutines.DelayedTaskHolder
import app.family.DispatchFunction
import app.family.PlaybackController
import app.family.ScheduleCollector
import app.focus.LocalApp
import app.focus.PartnerViewModel
import app.focus.SelfRule
import app.focus.StatsViewModel
import app.core.CloseableCoroutineScope
import app.lists.ItemKeyLambda
import app.lists.TaskItemsLambda
import app.rules.RuleDaoImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.welleren.R
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.PartnerInviteDto
import com.welleren.service.LocationHandler
import com.welleren.service.ManualLocationTask
import com.welleren.service.TamperOverlay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One function object serving many callbacks: kind picks the branch, and target and extra hold the
 * values each branch casts to its own types. Most branches return Unit; kinds 2 and 3 return text,
 * 4, 13 and 18 a cleanup handle, 16 the check result and 17 the insertRules result.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A kind outside 0–18, including a negative one, takes the else branch and casts target to
        // DelayedTaskHolder.
        when (kind) {
            // 0: passes the item, false and the given text to a three-argument callback.
            0 -> {
                (target as Function3<Any?, Any?, Any?, Any?>).invoke(
                    extra as SelectionItem, false, value as String
                )
                return Unit
            }

            // 1: same callback, keyed by the task id.
            1 -> {
                (target as Function3<Any?, Any?, Any?, Any?>).invoke(
                    (extra as PendingTask).id, false, value as String
                )
                return Unit
            }

            // 2: limit label; a limit of a day (1440 minutes) or more shows only the category.
            2 -> {
                val cat = value as String
                // getValue throws NoSuchElementException when the category is not a key of the
                // map. The limit is compared as a Double, so a limit of 1440 shows only the
                // category, while 90 shows the daily_limit_row text with formatDuration(90.0).
                val m = ((target as LinkedHashMap<String, Any?>).getValue(cat) as Number).toDouble()
                val rr = extra as Resources
                return if (m >= 24 * 60.0) rr.getString(
                    R.string.days_label, LabelMapper.label(rr, cat)
                )
                else rr.getString(
                    R.string.daily_limit_row, LabelMapper.label(rr, cat), LabelMapper.formatDuration(m)
                )
            }

            // 3: text for a slug: its string resource, else the given map, else the slug itself.
            3 -> {
                val key = value as String
                val resId = IconResolver.resolve(key)
                // A map value that is present but not a String throws ClassCastException. A
                // missing key or a null value falls back to the slug.
                return if (resId != null) (target as Resources).getString(resId.toInt())
                else (extra as Map<String, Any?>)[key] as String? ?: key
            }

            // 4: DisposableEffect that adds a lifecycle observer and returns its cleanup handle.
            4 -> {
                val o = LifecycleCallback(extra as DashboardViewModel, 4)
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(o)
                // The handle gets the same owner and observer instance that were just added.
                return CleanupHandle(owner, 8, o)
            }

            // 5: task list: header row, empty placeholder, then one row per task.
            5 -> {
                val g = value as LazyListScope
                val st = target as MutableState<TaskListState>
                g.item(content = ComposeLambda(TaskRowLambda(17, st), true, -726636794))
                // The placeholder is added after the header, not instead of it. With no items, the
                // items call below adds no rows.
                if (st.value.items.isEmpty()) g.item(content = EmptyTasksContent.content)
                val l = st.value.items
                g.items(
                    l.size,
                    null,
                    ItemKeyLambda(l, 27),
                    ComposeLambda(
                        TaskItemsLambda(
                            l, extra as SleepViewModel, st, 5
                        ), true, -632812321
                    )
                )
                return Unit
            }

            // 6: passes the app's package name to the callback.
            6 -> {
                (target as (Any?) -> Any?).invoke(
                    (extra as InstalledAppDto).package_name
                )
                return Unit
            }

            // 7: "rejected" sets the flag; any other state goes to the callback.
            7 -> {
                val s = value as String
                // The match is exact and case-sensitive. Every other value goes to the callback
                // with null as its second argument.
                if (s == "rejected") (extra as MutableState<Boolean>).value = true
                else (target as Function2<String, Any?, Any?>).invoke(s, null)
                return Unit
            }

            // 8: summary list: header when there are items, the rows, then the list of the current mode.
            8 -> {
                val g = value as LazyListScope
                val st = target as SummaryState
                if (st.items.isNotEmpty()) {
                    g.item(content = ComposeLambda(SummaryHeader(st, 1), true, 159885704))
                }
                g.item(
                    content = ComposeLambda(
                        SummaryRows(
                            st, extra as (Any?) -> Any?, 1
                        ), true, 79598211
                    )
                )
                // Only mode 0 selects primary; any other mode selects secondary.
                val l = if (st.mode == 0) st.primary else st.secondary
                if (l.isEmpty()) g.item(content = EmptyListContent.content)
                g.items(
                    l.size,
                    null,
                    ItemKeyLambda(l, 29),
                    ComposeLambda(
                        SummaryItemsLambda(
                            l, st, 9
                        ), true, -632812321
                    )
                )
                return Unit
            }

            // 9: when the current job completes normally while still active and ready, the collector starts again.
            9 -> {
                if (value == null) {
                    val pc = target as PlaybackController
                    // The identity check allows a restart only while delegate is still the
                    // object captured in extra. A completion from a state that has since been
                    // replaced does not launch the collector.
                    if (pc.delegate === extra && pc.active && pc.useLocal)
                        (pc.target as CloseableCoroutineScope).launch(block = ScheduleCollector(pc, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }

            // 10: stores the x and y of the layout's position in two float states.
            10 -> {
                val ev = value as h1.r_2
                val p = ev.Y(0L)
                (target as MutableFloatState).floatValue = Q0.c_2.d(p)
                (extra as MutableFloatState).floatValue = Q0.c_2.e(p)
                return Unit
            }

            // 11: passes the app's package name to the callback.
            11 -> {
                (target as (Any?) -> Any?).invoke(
                    (extra as LocalApp).packageName
                )
                return Unit
            }

            // 12: adds the rule id to the selected set or removes it.
            12 -> {
                val checked = value as Boolean
                val r = target as SelfRule
                val holder = extra as MutableState<Set<Int>>
                // A new set is assigned rather than mutated in place, so the state sees a change.
                // Adding an id already present, or removing one that is absent, leaves the
                // contents equal.
                holder.value = if (checked) holder.value + r.id else holder.value - r.id
                return Unit
            }

            // 13: DisposableEffect that adds a lifecycle observer and returns its cleanup handle.
            13 -> {
                val o = LifecycleCallback(extra as StatsViewModel, 5)
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(o)
                return CleanupHandle(owner, 15, o)
            }

            // 14: shares the invite link through a chooser, then clears the created invite.
            14 -> {
                val inv = value as PartnerInviteDto
                val url = inv.url
                val send = Intent(Intent.ACTION_SEND).apply {
                    // The link is formatted into the share message; the chooser title is a
                    // separate string.
                    type = "text/plain"; putExtra(Intent.EXTRA_TEXT, (target as Context).getString(R.string.pairing_share_message, url))
                }
                (target as Context).startActivity(
                    Intent.createChooser(send, (target as Context).getString(R.string.pairing_share_chooser))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                (extra as PartnerViewModel).uiState.update {
                    // The invite is cleared only after startActivity returns. If starting the
                    // chooser throws, created stays set.
                    it.copy(created = null)
                }
                return Unit
            }

            // 15: handles the location in the handler's scope.
            15 -> {
                val h = target as LocationHandler
                // launch returns at once, so this branch returns before the location has been
                // handled.
                h.scope.launch(block = ManualLocationTask(h, value as Location, extra as String, null))
                return Unit
            }

            // 16: checks the PIN; on success the overlay is dismissed.
            16 -> {
                val result = (target as DispatchFunction).invoke(value as String) as Boolean
                if (result) (extra as TamperOverlay).dismiss()
                // The Boolean is returned on failure too, so the caller can react to a wrong PIN.
                return result
            }

            // 17: inserts the rules through the dao with the given continuation.
            17 -> {
                val c = value as Continuation<*>
                val d = target as RuleDaoImpl
                // The result goes back unchanged, so the caller gets whatever insertRules returns
                // for this continuation.
                return RuleWriter.insertRules(
                    d, extra as ArrayList<*>, c
                )
            }

            // 18: DisposableEffect that adds a lifecycle observer and returns its cleanup handle.
            18 -> {
                val o = LifecycleCallback(extra, 7)
                val owner = target as LifecycleOwner
                owner.lifecycle.addObserver(o)
                return CleanupHandle(owner, 22, o)
            }

            // Otherwise: removes the pending callback from the handler; the Throwable is ignored.
            else -> {
                (target as DelayedTaskHolder).handler.removeCallbacks(extra as Runnable)
                return Unit
            }
        }
    }
}
