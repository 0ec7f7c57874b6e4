package com.welleren.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welleren.service.AppMonitor
import com.welleren.service.DayRolloverReceiver
import com.welleren.service.WelleRenService
import com.welleren.service.HeartbeatWorker
import com.welleren.service.RuleCache
import com.welleren.service.ServiceBootstrap
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mineza.MineZaController

/**
 * Event-driven recovery for wall-clock / timezone jumps.
 *
 * ## Handled intents
 *
 * - `TIMEZONE_CHANGED` — the system default zone changed.
 * - `TIME_SET` — the wall clock was set backward/forward.
 * - `DATE_CHANGED` — the local date rolled.
 *
 * ## Contract
 *
 * - Every handled trigger runs `RuleCache.rolloverDayIfNeeded()`,
 *   re-arms the day rollover alarm via
 *   `ServiceBootstrap.rearmDayRollover` when one is still pending,
 *   runs `MineZaController.reconcile`, and emits an
 *   `action=time_change` breadcrumb naming the trigger, the live zone id
 *   and the rollover/alarm outcome.
 * - **The zone is read fresh from `TimeZone.getDefault()`**, not from
 *   the broadcast's extras.
 * - **`DATE_CHANGED` requests no immediate heartbeat.** The local
 *   repairs (rollover, rearm, reconcile) still run.
 * - Every handled trigger also launches a best-effort usage replay.
 */
class TimeZoneChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action !in ACTIONS) return
        // The application context is kept because the replay coroutine runs after onReceive
        // returns. The receiver's own context is used only if applicationContext is null.
        val appContext = context.applicationContext ?: context
        // The local repairs run synchronously on the receiving thread, before the broadcast is
        // held open below.
        handle(appContext, action)
        // Best-effort usage replay on one shared scope, not per-receiver.
        // Fires for TIMEZONE/TIME jumps and DATE_CHANGED alike.
        val pending = goAsync()
        // goAsync keeps the broadcast alive past onReceive until finish() is called. The shared IO
        // scope runs the replay off the main thread.
        scope.launch {
            try {
                // Any failure of the replay is caught and logged. It never propagates out of the
                // coroutine.
                runCatching { usageResync(appContext) }
                    .onFailure {
                        // Log-only forensics.
                        android.util.Log.w(
                            TAG,
                            "action=usage_resync outcome=failed " +
                                "detail=${it.javaClass.simpleName}:${it.message}",
                        )
                    }
            } finally {
                // This always runs, so the held broadcast is released even when the replay fails.
                // A throw from finish() is swallowed as well.
                runCatching { pending?.finish() }
            }
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Entry {
        /**
         * Gives the companion code an AppMonitor from the singleton component without field
         * injection.
         */
        fun appMonitor(): AppMonitor
    }

    companion object {
        private const val TAG = "WelleRen.TimeChange"

        /**
         * onReceive ignores any action outside this set.
         */
        val ACTIONS = setOf(
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_DATE_CHANGED,
        )

        /**
         * Enqueues a one-time, network-constrained heartbeat that asks
         * for a `resync_rules` pass, replacing any pending one.
         */
        internal var heartbeatRequester: (Context, String) -> Unit = { ctx, reason ->
            val request = OneTimeWorkRequestBuilder<HeartbeatWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setInputData(workDataOf("resync_rules" to true))
                .build()
            WorkManager.getInstance(ctx)
                .enqueueUniqueWork("welleren-heartbeat-now", ExistingWorkPolicy.REPLACE, request)
            Log.i("WelleRen.HbWorker", "action=heartbeat_now outcome=enqueued reason=$reason resync_rules=true")
        }

        /**
         * Edge-triggered usage scan through the app monitor's
         * `enforcementHealth` path. No-op while the service isn't running.
         */
        internal var usageResync: suspend (Context) -> Unit = { context ->
            if (WelleRenService.instance != null) {
                EntryPointAccessors
                    .fromApplication(context, Entry::class.java)
                    .appMonitor()
                    .enforcementHealth()
            }
        }

        // DI-free scope for the usage replay, pinned to Dispatchers.IO.
        private val scope = CoroutineScope(Dispatchers.IO)

        /** Filter matching only `DATE_CHANGED`. */
        fun dateChangedFilter(): IntentFilter =
            IntentFilter(Intent.ACTION_DATE_CHANGED)

        /**
         * Runs the local repairs for [action] and, unless it is
         * `DATE_CHANGED`, requests an immediate heartbeat.
         */
        internal fun handle(context: Context, action: String) {
            // Re-read the live zone here. Observability only — nothing
            // branches on this value.
            val liveZone = runCatching { TimeZone.getDefault().id }.getOrNull()

            // A failed rollover counts as not rolled, and the rearm, reconcile and heartbeat steps
            // still run.
            val dayRolled = runCatching { RuleCache.rolloverDayIfNeeded() }
                .onFailure {
                    android.util.Log.w(TAG, "action=day_roll outcome=failed detail=${it.message}")
                }
                .getOrDefault(false)

            // Re-arm only when a rollover alarm is still registered.
            val rearmed = runCatching {
                // FLAG_NO_CREATE only probes and returns null when no matching PendingIntent
                // exists. The request code 0 and the action must match those the alarm was armed
                // with, or the probe finds nothing.
                val rolloverPi = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, DayRolloverReceiver::class.java)
                        .setAction("com.welleren.action.DAY_ROLLOVER"),
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
                )
                if (rolloverPi != null) {
                    ServiceBootstrap.rearmDayRollover(context)
                    android.util.Log.i("WelleRen.DayRollover", "action=day_rollover_rearm outcome=rearmed")
                    true
                } else {
                    false
                }
            }.onFailure {
                android.util.Log.w(TAG, "action=day_rollover_rearm outcome=failed detail=${it.message}")
            }.getOrDefault(false)

            // Unlike the steps above, this call is not wrapped. A throw here ends handle before
            // the heartbeat and the breadcrumb.
            MineZaController.reconcile(context, "time_change")

            // DATE_CHANGED: the local repairs above still run, but no
            // heartbeat is requested.
            val heartbeat = action != Intent.ACTION_DATE_CHANGED
            if (heartbeat) {
                // The reason is the action's last segment in lower case. For example,
                // "android.intent.action.TIMEZONE_CHANGED" becomes "timezone_changed".
                runCatching { heartbeatRequester(context, action.substringAfterLast('.').lowercase()) }
                    .onFailure {
                        android.util.Log.w("WelleRen.TimeChange", "action=heartbeat_now outcome=failed detail=${it.message}")
                    }
            }

            // Logged for every handled action. zone prints "null" when the default zone could not
            // be read.
            android.util.Log.i(
                TAG,
                "action=time_change intent=$action zone=$liveZone " +
                    "day_rolled=$dayRolled rollover_rearmed=$rearmed heartbeat=$heartbeat",
            )
        }
    }
}
