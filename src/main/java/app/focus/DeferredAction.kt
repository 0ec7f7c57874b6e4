/*
 * Bundles small deferred callbacks into one function object. When invoke runs, [kind] picks a
 * branch, and that branch casts the untyped first and second slots to the types it needs. Nothing
 * is checked at construction, so a kind paired with the wrong payload only fails with
 * ClassCastException when invoked. Most branches return Unit, kind 1 returns a Float, and kinds 2
 * to 4 return the service helper's result.
 */
package app.focus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.biometric.ui.ContextUtils
import com.welleren.data.api.AccidentPlaceDto
import com.welleren.data.model.NextMilestone
import com.welleren.data.model.PartnerInviteDto
import com.welleren.data.model.SelfStreak
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.WelleRenService
import com.welleren.service.ServiceEvent
import com.welleren.service.TamperGate
import com.welleren.service.TamperOverlay
import com.welleren.service.connectivity.ConnectivityLockPolicy
import com.welleren.service.connectivity.HealTarget
import com.welleren.service.connectivity.LocationLockPolicy
import com.welleren.service.connectivity.SelfHealController
import heal.HealRequest
import kotlinx.coroutines.launch
import app.theme.MotifMode
import app.theme.Motif
import app.call.ui.RomType
import app.setup.SetupViewModel

/**
 * Small deferred callbacks sharing one class; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
@JvmField val first: Any?,
@JvmField val kind: Int,
@JvmField val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
                (first as (PartnerInviteDto) -> Unit).invoke(second as PartnerInviteDto)
                Unit
            }
        // Gives progress toward the next milestone as a fraction. A streak of 3 against a 7-day
        // milestone gives about 0.43, while a streak of 10 gives 1.43 and is clamped to 1.0.
        1 -> ((first as SelfStreak).current_streak.toFloat() / (second as NextMilestone).days)
                .coerceIn(0.0f, 1.0f)
        2 -> WelleRenAccessibilityService.handleScheduled(first as Int, second as WelleRenAccessibilityService)
        3 -> WelleRenService.applyConnectivityLock(first as Context, second as ConnectivityLockPolicy)
        4 -> WelleRenService.applyLocationLock(first as Context, second as LocationLockPolicy)
        5 -> {
                // Reset the pending marker and hold this action off for 15 seconds.
                val gate = first as TamperGate
                val action = second as ServiceEvent
                gate.pendingVerdict = -4611686018427387904L
                // elapsedRealtime counts from boot and ignores wall-clock changes. At a reading of
                // 100000 the action is held until 115000, and the deadline is keyed per
                // ServiceEvent.
                gate.graceUntilByAction[action] = SystemClock.elapsedRealtime() + 15000L
                Unit
            }
        6 -> {
                val overlay = first as TamperOverlay
                val next = second as DeferredAction
                // Teardown runs before the chained action, and only the final shield callback is
                // wrapped in runCatching. A null callback is skipped and its exceptions are
                // swallowed, while failures in teardown or in next still propagate.
                overlay.teardown()
                next.invoke()
                runCatching { overlay.onShieldStateChanged?.invoke() }
                Unit
            }
        // Only the key of the request's target is forwarded, and a target that is not a HealTarget
        // makes the cast throw.
        7 -> {
                (first as SelfHealController).hooks.requestHeal(
                    ((second as HealRequest).target as HealTarget).key,
                )
                Unit
            }
        8 -> {
                (first as (Motif) -> Unit).invoke(second as Motif)
                Unit
            }
        9 -> {
                (first as (MotifMode) -> Unit).invoke(second as MotifMode)
                Unit
            }
        10 -> {
                (first as (AccidentPlaceDto) -> Unit).invoke(second as AccidentPlaceDto)
                Unit
            }
        11 -> {
                // Ignored while a setup run is already in progress.
                val hostContext = ContextUtils.hostContext(second as Context)
                val viewModel = first as SetupViewModel
                // hostContext is resolved before the busy check, and runSetup runs in
                // viewModelScope, so it is cancelled if the ViewModel is cleared.
                if (!viewModel.uiState.value.busy) {
                    viewModel.viewModelScope.launch { viewModel.runSetup(hostContext) }
                }
                Unit
            }
        else -> {
                val rom = second as RomType
                val context = first as Context
                // Any kind not listed above lands here. MIUI gets its own permission editor, and
                // other ROMs get the full-screen-intent settings page for this package.
                val intent = if (rom == RomType.Miui) {
                    Intent("miui.intent.action.APP_PERM_EDITOR")
                        .setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity",
                        )
                        .putExtra("extra_pkgname", context.packageName)
                } else {
                    Intent(
                        Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                        Uri.parse("package:" + context.packageName),
                    )
                }
                // Open the first screen that starts; the app details page is the fallback.
                for (manufacturerIntent in listOf(
                    intent,
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName),
                    ),
                )) {
                    // NEW_TASK allows starting from a non-Activity context. A screen missing on
                    // this device throws, runCatching absorbs it and the loop tries the next
                    // intent, and if both fail nothing is shown.
                    val started = runCatching {
                        context.startActivity(manufacturerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    if (started.isSuccess) break
                }
                Unit
            }
    }
}
