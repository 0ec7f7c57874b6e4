/*
 * Uses the same dispatch pattern as DeferredAction but with three untyped slots: [kind] picks a
 * branch at invoke time, and the branch casts first, second and third to what it needs. Slot order
 * does not follow argument order, since each branch reads its slots in its own arrangement. Kind 1
 * returns a diagnostic map, kinds 2 and 3 return their helper's result, and the rest return Unit.
 */
package app.focus

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.biometric.ui.SecurityScreens
import app.locale.LanguageChoice
import com.welleren.data.model.PartnerDto
import com.welleren.service.BlockResult
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.WelleRenService
import com.welleren.service.ServiceBootstrap
import com.welleren.service.ActivityHolder
import com.welleren.service.TamperGate
import com.welleren.service.UninstallPolicy
import com.welleren.service.connectivity.ConnectivityLockPolicy
import androidx.compose.runtime.MutableState
import guard.GuardSettings
import localeprefs.LocaleOverride

/**
 * UI callbacks sharing one class; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class UiActionRunner(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Stores holder, onDone and state in first, second and third with kind 5. Kind 5 falls to the
     * else branch, which reads them back in that arrangement.
     */
    constructor(
        holder: ActivityHolder,
        state: MutableState<*>,
        onDone: () -> Unit,
    ) : this(holder, onDone, state, 5)

    override fun invoke(): Any? = when (kind) {
        // The state is cleared before the callback runs, so it stays null even if the callback
        // throws.
        0 -> {
            (third as MutableState<Any?>).value = null
            val id = (second as PartnerDto).id
            (first as (Any?) -> Unit).invoke(id)
            Unit
        }
        // Diagnostic snapshot of the bypass state.
        1 -> {
            val settings = first as GuardSettings
            val gate = second as TamperGate
            val policy = third as UninstallPolicy
            // policy is always false and policy_since_ms is always null. bypass_until_ms is null
            // unless positive, so 0 gives null and 1500 gives 1500.
            mapOf(
                "policy" to false,
                "bypass_active" to gate.isBypassActive(),
                "bypass_lifts_guard" to ServiceBootstrap.liftsGuard(gate.isBypassActive(), gate.bypassMode, settings),
                "policy_since_ms" to null,
                "bypass_until_ms" to gate.bypassUntilMs.takeIf { it > 0L },
                "self_update" to policy.isSelfUpdating(),
            )
        }
        2 -> {
            val service = third as WelleRenAccessibilityService
            val label = first as String
            WelleRenAccessibilityService.handleLabeled(service, second as BlockResult, label)
        }
        3 -> {
            val context = third as Context
            // The helper takes policy, service and context, which come from first, second and
            // third.
            WelleRenService.refreshConnectivityLock(
                first as ConnectivityLockPolicy,
                second as WelleRenService,
                context,
            )
        }
        // Applies a newly picked app language: platform locales on API 33+, stored tag plus recreate below.
        4 -> {
            val choice = first as LanguageChoice
            val current = second as LanguageChoice
            val activity = third as Activity?
            if (choice !== current && activity != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    val localeManager = activity.getSystemService(LocaleManager::class.java)
                    if (localeManager != null) {
                        val tag = choice.tag
                        // A null tag becomes an empty locale list, which tells the platform to
                        // follow the system locale.
                        localeManager.setApplicationLocales(LocaleList.forLanguageTags(tag ?: ""))
                    }
                } else {
                    val editor = activity.applicationContext
                        .getSharedPreferences("app_language", Context.MODE_PRIVATE).edit()
                    val tag = choice.tag
                    if (tag == null) {
                        editor.remove("tag")
                    } else {
                        editor.putString("tag", tag)
                    }
                    // commit writes synchronously, so the stored tag is on disk before recreate,
                    // and a null tag removes the key instead.
                    editor.commit()
                    // LocaleOverride is updated before apply is called, and the activity is
                    // recreated only after that.
                    LocaleOverride.tag = choice.tag
                    LocaleOverride.applied = true
                    LocaleOverride.apply(activity.applicationContext)
                    activity.recreate()
                }
            }
            Unit
        }
        else -> {
                // Reached by kind 5 and any other unlisted kind. Holder, state and callback come
                // from first, third and second.
                SecurityScreens.startAuthentication(first as ActivityHolder, third as MutableState<String?>, second as () -> Unit)
                Unit
            }
    }
}
