package app.childhome

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.ralrelia.RulesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Calls a suspend function of one parameter handed over in compiled form (a Function2 taking the continuation last). */
@Suppress("UNCHECKED_CAST")
internal suspend fun callSuspend(fn: Function2<*, *, *>, arg: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { cont -> (fn as (Any?, Any?) -> Any?).invoke(arg, cont) }

/**
 * Waits for the device-admin grant AdminTask mode 0 asked for: [awaitingGrant] is true while it
 * waits. Once the grant doesn't come within the wait, the device-admin settings page opens, and the
 * security settings when that page can't be opened.
 */
internal suspend fun adminGrantFlow(
    dpm: DevicePolicyManager,
    adminComponent: ComponentName,
    context: Context,
    deviceAdminSettingsIntent: Intent,
    securitySettingsIntent: Intent,
    awaitingGrant: MutableState<Boolean>,
) {
    awaitingGrant.value = true
    try {
        repeat(GRANT_POLLS) {
            if (dpm.isAdminActive(adminComponent)) return
            delay(GRANT_POLL_MS)
        }
        if (dpm.isAdminActive(adminComponent)) return
        try {
            context.startActivity(deviceAdminSettingsIntent)
        } catch (_: Exception) {
            runCatching { context.startActivity(securitySettingsIntent) }
        }
    } finally {
        awaitingGrant.value = false
    }
}

private const val GRANT_POLLS = 30
private const val GRANT_POLL_MS = 1_000L

/** Mode 1: submits [text] through [onSubmit], hands the answer to [onResult]; a failure's text goes to [message]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun stateUpdateJob(onSubmit: Function2<*, *, *>, text: String, onResult: Function1<*, *>, message: MutableState<*>) {
    try {
        val result = callSuspend(onSubmit, text)
        (message as MutableState<String?>).value = null
        (onResult as (Any?) -> Any?).invoke(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        (message as MutableState<String?>).value = e.message ?: e.javaClass.simpleName
    }
}

/** Mode 2: runs [onLoaded] with the rules while [busy] is true; a failure's text goes to [message]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun fetchFlow(onLoaded: Function2<*, *, *>, repository: RulesRepository, busy: MutableState<*>, message: MutableState<*>) {
    (busy as MutableState<Boolean>).value = true
    try {
        callSuspend(onLoaded, repository)
        (message as MutableState<String?>).value = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        (message as MutableState<String?>).value = e.message ?: e.javaClass.simpleName
    } finally {
        busy.value = false
    }
}

/** Mode 3: runs [onLoaded] with the rules while [busy] is true and hands its answer to [onDone] (null on a failure). */
@Suppress("UNCHECKED_CAST")
internal suspend fun childListLoader(onLoaded: Function2<*, *, *>, repository: RulesRepository, onDone: Function1<*, *>, busy: MutableState<*>) {
    (busy as MutableState<Boolean>).value = true
    val result = try {
        callSuspend(onLoaded, repository)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    } finally {
        busy.value = false
    }
    (onDone as (Any?) -> Any?).invoke(result)
}
