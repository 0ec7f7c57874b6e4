/*
 * Packs many unrelated one-argument callbacks into a single function object: the constructor
 * stores a receiver and a kind number, and each invoke casts the receiver and the input to the
 * types that kind expects and runs that branch. A receiver or input of the wrong type for the kind
 * fails with a ClassCastException when invoked. Side-effect branches return Unit, while the others
 * return their computed value.
 */
package app.family

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.family.ui.RowColors
import app.focus.FocusQueryModel
import app.location.LocationFix
import app.mineza.MineZaController
import app.rules.RuleEntity
import app.text.StringMapper
import com.welleren.service.ActionCancelled
import com.welleren.service.ActionFailed
import com.welleren.service.ActionOutcome
import com.welleren.service.ActionSucceeded
import com.welleren.service.ChannelClient
import com.welleren.service.DecisionPanel
import com.welleren.service.WelleRenService
import com.welleren.service.RuleCache
import com.welleren.service.VpnAppCatalog
import com.welleren.service.PolicyStore
import com.welleren.service.MineZaGate
import com.welleren.service.ServiceSync
import com.welleren.service.UsageKey
import com.welleren.service.connectivity.RadioSnapshot
import com.welleren.ui.accident.AccidentLocationActivity
import device.SystemPackages
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.EglBase
import java.nio.FloatBuffer
import kotlin.math.max

/** One function object that runs one of several small callbacks, chosen by [kind], against the captured [receiver]. */
class DispatchFunction(val receiver: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Wraps a no-argument lambda as kind 13, which ignores the input and just calls it.
     */
    constructor(block: () -> Any?) : this(block, 13)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val colors = receiver as RowColors
            with(input as DrawScope) {
                drawRect(colors.background)
                // Draws a divider one dp thick along the top edge, at y = 0, over the filled
                // background.
                drawLine(colors.divider, Offset(0f, 0f), Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
            }
            Unit
        }
        1 -> {
            (receiver as FocusQueryModel).query.value = input as String
            Unit
        }
        2 -> {
            val buffer = receiver as FloatBuffer
            // Samples every fortieth float and wraps around the limit, so input 3 with limit 100
            // reads index 120 % 100 = 20.
            val index = (input as Int) * 40
            "%.1f".format(buffer.get(index % max(1, buffer.limit())))
        }
        3 -> {
            val key = input as UsageKey
            var counted = false
            // Counts a key only if it is not background and its package passes every exclusion,
            // the receiver set acting as an extra exclusion list.
            if (!key.bg) {
                val packageName = key.pkg
                if (!SystemPackages.isSystemPackage(packageName) && packageName !in RuleCache.exemptSystemPackages &&
                    !VpnAppCatalog.isVpnPackage(packageName) && packageName !in (receiver as Set<*>)
                ) {
                    counted = true
                }
            }
            counted
        }
        4 -> (receiver as WelleRenService).onRadioSnapshot(input as RadioSnapshot)
        5 -> (receiver as StringMapper).map((input as String?)!!)
        6 -> {
            val context = (receiver as MineZaGate).context
            val now = input as Long
            // Silence still counts for ten minutes after it last ended.
            MineZaController.active || MineZaController.isSilenceApplied(context, now) || run {
                val endedAt = runCatching {
                    context.applicationContext
                        .getSharedPreferences("welleren_radio_silence_controller", 0)
                        .getLong("ended_at_ms", 0L)
                }.getOrDefault(0L)
                // Counts only past end times, because a negative difference falls outside the
                // range; ending five minutes ago gives 300000, which is true.
                endedAt > 0L && (now - endedAt) in 0L..600_000L
            }
        }
        7 -> {
            val sync = receiver as ServiceSync
            sync.sync(sync.secondaryTarget, true)
            sync.sync(sync.primaryTarget, true)
            Unit
        }
        8 -> {
            val outcome = input as ActionOutcome
            val panel = receiver as DecisionPanel
            // Clears deciding for every outcome, and clears loading in each of the three branches,
            // so render always sees a settled panel.
            panel.deciding = false
            when (outcome) {
                is ActionSucceeded -> {
                    panel.result = outcome.value
                    panel.loading = false
                }
                ActionCancelled -> panel.loading = false
                is ActionFailed -> {
                    panel.error = outcome.error
                    panel.loading = false
                }
            }
            panel.render()
            Unit
        }
        9 -> (receiver as PolicyStore).resolve(input as String, null)
        10 -> {
            val client = receiver as ChannelClient
            if (client.session == null) {
                val job = client.watchdog
                // Reconnects only when there is no session while the watchdog job is still active,
                // cancelling the watchdog before launching the reconnect.
                if (job != null && job.isActive) {
                    client.watchdog?.cancel()
                    client.scope.launch { client.reconnect() }
                }
            }
            Unit
        }
        11 -> {
            val rule = input as RuleEntity
            // Selects enabled daily-limit rules whose id is not yet a key in the receiver map.
            rule.enabled && rule.type == "daily_limit" && !(receiver as Map<*, *>).containsKey(rule.id)
        }
        12 -> {
            val key = (input as String?)!!
            // Skips non-numeric keys by returning null, so key "7" yields Pair(7, the string
            // stored under "7").
            key.toIntOrNull()?.let { id -> Pair(id, (receiver as JSONObject).getString(key)) }
        }
        13 -> (receiver as () -> Any?)()
        14 -> (receiver as AccidentLocationActivity).onLocationResult(input as LocationFix)
        else -> {
            // Every kind not matched above lands here and registers releasing the EGL context when
            // the effect is disposed.
            val eglBase = receiver as EglBase
            with(input as DisposableEffectScope) {
                onDispose { eglBase.release() }
            }
        }
    }
}
