/*
 * Maps many two-argument callbacks onto one Function2 type: kind, fixed at construction, selects a
 * branch, and receiver is the object that branch casts and acts on. Most branches launch work in
 * the receiver's viewModelScope and return Unit before that work finishes. The rest run
 * synchronously: the browser test used by AppColorCatalog, a block-reason lookup, parsing a
 * rule-hit answer into RuleCache, and adding or clearing the location restriction as device owner.
 */
package app.blocking

import app.dashboard2.AccountKey
import app.dashboard2.AccountManager
import app.dashboard2.MessagesViewModel
import app.dashboard2.ScheduleController
import app.dashboard2.SetEnabledAction
import app.dashboard2.SetExpiryAction
import app.dashboard2.SyncAccountAction
import app.focus.CancelViewModel
import app.focus.FocusViewModel
import app.focus.InvitePartnerCoroutine
import app.focus.ProfileRef
import app.focus.QuickToggleCoroutine
import app.focus.StartSessionContinuation
import app.focus.StatsViewModel
import app.focus.SubmitCancelCoroutine
import app.focus.PartnerViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.model.HardModeConfig
import com.welleren.service.AppEnforcer
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.ParentUnlockChecker
import com.welleren.service.RuleCache
import com.welleren.service.RuleHitAnswer
import android.content.Context
import android.util.Log
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.time.Instant
import kotlin.jvm.functions.Function2

internal class ReceiverDispatcher(private val receiver: Any, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val pkg = p1 as String
            val name = p2 as String
            // Example: package "win:msedge.exe" strips to "msedge" and matches; labels are
            // compared to the unstripped name, case-sensitively.
            AppColorCatalog.browserPackages.contains(pkg) || (
                AppColorCatalog.browserProcessNames.contains(pkg.removePrefix("win:").removeSuffix(".exe")) ||
                    AppColorCatalog.browserProcessNames.contains(name.removePrefix("win:").removeSuffix(".exe")) ||
                    AppColorCatalog.browserLabels.contains(name)
                )
        }
        1 -> {
            // id may be null, and the value accepts any Number, truncated by toInt.
            val id = p1 as Int?
            val value = (p2 as Number).toInt()
            val r = receiver as MessagesViewModel
            r.viewModelScope.launch { app.dashboard2.updateDataLimit(r, id, value) }
            Unit
        }
        2 -> {
            val key = p1 as AccountKey
            val enabled = p2 as Boolean
            val r = receiver as AccountManager
            val state = r.accountState.value
            // Toggles arriving while a change is pending or the manager is busy are dropped.
            if (state.pending == null && !state.busy) {
                val live = state.activeRecord()
                if (live != null) {
                    // desired is null when the stored flag already equals the request; example:
                    // stored true and enabled true give null.
                    val desired = if (state.accounts[key.id] == enabled) null else enabled
                    r.applyEnabled(live.id, key, desired)
                } else {
                    // retryCount and the user id are read before launching, so the coroutine uses
                    // the values from call time.
                    val attempt = r.retryCount
                    val uid = r.currentUserId()
                    r.viewModelScope.launch { app.dashboard2.SyncAccountAction(key, enabled, uid, attempt) }
                }
            }
            Unit
        }
        3 -> {
            val id = (p1 as Number).toInt()
            val enabled = p2 as Boolean
            val r = receiver as ScheduleController
            r.viewModelScope.launch { app.dashboard2.SetEnabledAction(id, enabled) }
            Unit
        }
        4 -> {
            val id = (p1 as Number).toInt()
            val expiry = p2 as Instant?
            val r = receiver as ScheduleController
            r.viewModelScope.launch { app.dashboard2.SetExpiryAction(id, expiry) }
            Unit
        }
        5 -> {
            val profile = p1 as ProfileRef
            val text = p2 as String
            val r = receiver as CancelViewModel
            r.viewModelScope.launch { app.focus.SubmitCancelCoroutine(profile, text) }
            Unit
        }
        6 -> {
            val name = p1 as String
            val value = (p2 as Number).toInt()
            val r = receiver as FocusViewModel
            r.viewModelScope.launch { app.focus.StartSessionContinuation(name, value) }
            Unit
        }
        7 -> {
            val id = (p1 as Number).toInt()
            val enabled = p2 as Boolean
            val r = receiver as StatsViewModel
            r.viewModelScope.launch { app.focus.QuickToggleCoroutine(id, enabled) }
            Unit
        }
        8 -> {
            val id = (p1 as Number).toInt()
            val enabled = p2 as Boolean
            val r = receiver as StatsViewModel
            r.viewModelScope.launch { app.focus.QuickToggleCoroutine(id, enabled) }
            Unit
        }
        9 -> {
            val name = p1 as String
            val enabled = p2 as Boolean
            val r = receiver as PartnerViewModel
            r.viewModelScope.launch { app.focus.InvitePartnerCoroutine(name, enabled) }
            Unit
        }
        10 -> {
            val pkg = p1 as String
            val r = receiver as AppEnforcer
            val fg = r.appMonitor
            // Usage time counts only when pkg is the foreground app, or defaultPackage when no
            // foreground is set; any other package is judged with 0 ms.
            val elapsed = if ((fg.foreground ?: fg.defaultPackage) == pkg) fg.usageMs() else 0L
            r.policy.blockReason(elapsed, pkg, p2 as String?)
        }
        11 -> {
            val r = receiver as WelleRenAccessibilityService
            // The callback cast is unchecked, so a wrong function type fails only when it is
            // called.
            r.requestStrictCancel((p1 as Number).toInt(), p2 as (Boolean) -> Unit)
            Unit
        }
        12 -> {
            val ruleId = (p1 as Number).toLong()
            val body = p2 as String?
            val answer = if (body != null && !body.isBlank())
                runCatching {
                    val json = JSONObject(body)
                    RuleHitAnswer(
                        breakStartedAtMs = if (json.isNull("break_started_at")) null else json.optString("break_started_at").takeIf { it.isNotBlank() }?.let { HardModeConfig.parseIsoMillis(it) },
                        breakUntilMs = if (json.isNull("break_until")) null else json.optString("break_until").takeIf { it.isNotBlank() }?.let { HardModeConfig.parseIsoMillis(it) },
                        deduped = json.optBoolean("deduped", false),
                    )
                }.getOrNull()
            else null
            // Only a deduped answer with an end time updates the cache.
            if (answer != null && answer.deduped && answer.breakUntilMs != null) {
                // The Long rule id is truncated to the Int cache key.
                val id = ruleId.toInt()
                // Writers holding the RuleCache lock cannot interleave, and the map is replaced by
                // a new one rather than changed in place, so a reader holding the old map sees a
                // consistent snapshot.
                synchronized(RuleCache) {
                    answer.breakUntilMs?.let { until ->
                        val cur = RuleCache.overrides[id]
                        // An existing entry keeps its other fields and only the two times change.
                        val newShared = if (cur != null) cur.copy(breakStartedAtMs = answer.breakStartedAtMs, breakUntilMs = until)
                                            else com.welleren.service.SharedBreakState(ruleId = id, breakStartedAtMs = answer.breakStartedAtMs, breakUntilMs = until)
                        RuleCache.overrides = RuleCache.overrides + (id to newShared)
                    }
                }
                Log.i("WelleRen.BreakLock", "action=break_hit_answer outcome=deduped rule_id=${ruleId} until_ms=${answer.breakUntilMs}")
            }
            Unit
        }
        13 -> {
            val ctx = p1 as Context
            val restrict = p2 as Boolean
            // Returns false only when the app is not device owner.
            if (!DeviceOwnerPolicy.isDeviceOwner(ctx)) {
                Log.v("WelleRen.DO", "action=location_restriction outcome=skip reason=not_owner disallow=$restrict")
                false
            } else if (restrict && ParentUnlockChecker.isParentUnlocked(ctx)) {
                Log.i("WelleRen.DO", "action=location_restriction outcome=deferred reason=parent_unlock")
                true
            } else {
                val dpm = DeviceOwnerPolicy.getDevicePolicyManager(ctx)
                val admin = DeviceOwnerPolicy.getAdminComponent(ctx)
                val label = "location_restriction_" + if (restrict) "add" else "clear"
                // A failed call is logged and the branch still returns true, so true means the
                // device-owner path ran, not that the restriction changed.
                runCatching {
                    if (restrict) dpm.addUserRestriction(admin, android.os.UserManager.DISALLOW_CONFIG_LOCATION)
                    else dpm.clearUserRestriction(admin, android.os.UserManager.DISALLOW_CONFIG_LOCATION)
                }.onSuccess { Log.v("WelleRen.DO", "action=$label outcome=ok") }
                .onFailure { Log.w("WelleRen.DO", "action=$label outcome=failed error=${it.message}") }
                true
            }
        }
        else -> {
            // Every kind other than 0 to 13 lands here, so such a dispatcher needs a receiver of
            // the type cast below.
            val act = p1 as P0.b_2?
            val eventContext = p2 as Q0.d_2?
            k1.t_2.e(receiver as k1.t_2, act, eventContext)
        }
    }
}
