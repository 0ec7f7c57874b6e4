/*
 * Runs one of several UI actions when called as a no-argument function: requesting device-admin
 * rights, submitting typed text, loading rules, starting a timer, confirming a dialog, or saving
 * an onboarding role. Each secondary constructor fixes the mode and places its arguments into the
 * five slots in its own order. invoke casts the slots back to the types that mode expects, so a
 * constructor's slot order and its branch's casts must change together. Most branches hand the
 * longer work to a coroutine on a caller-supplied scope or the view model's scope and return at
 * once. Mode 3 and the role branch have no secondary constructor and are reached only through the
 * primary one.
 */
package app.childhome

import com.welleren.R
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.biometric.ui.ContextUtils
import app.onboarding.ScreenViewModel
import app.roles.Role
import app.ralrelia.RulesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Several click handlers merged into one class; [mode] selects the one that runs
 * and decides what the five slots hold.
 */
class AdminTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val mode: Int,
) : () -> Unit {

    /**
     * Mode 0 puts the scope in slot one and the context in slot two, the reverse of the parameter
     * order.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        adminComponent: ComponentName,
        dpm: DevicePolicyManager,
        awaitingGrant: MutableState<Boolean>,
    ) : this(scope, context, adminComponent, dpm, awaitingGrant, 0)

    /**
     * Mode 5 moves the count into slot one and the dialog flag into slot five, matching the casts
     * in the mode-5 branch.
     */
    constructor(
        onConfirm: Function3<*, *, *, *>,
        dialogVisible: MutableState<*>,
        count: MutableIntState,
        selection: MutableState<*>,
        description: MutableState<*>,
    ) : this(count, onConfirm, selection, description, dialogVisible, 5)

    /**
     * Mode 4 places the callback, durations, remaining seconds, started flag and selected mode
     * into slots one to five.
     */
    constructor(
        durations: Map<*, *>,
        onStart: Function2<*, *, *>,
        selectedMode: MutableState<*>,
        remainingSeconds: MutableIntState,
        started: MutableState<*>,
    ) : this(onStart, durations, remainingSeconds, started, selectedMode, 4)

    /**
     * Mode 2 swaps busy and message, so message lands in slot four and busy in slot five.
     */
    constructor(
        scope: CoroutineScope,
        onLoaded: Function2<*, *, *>,
        repository: RulesRepository,
        busy: MutableState<*>,
        message: MutableState<*>,
    ) : this(scope, onLoaded, repository, message, busy, 2)

    /**
     * Mode 1 stores the input state last, in slot five, where its branch reads it.
     */
    constructor(
        scope: CoroutineScope,
        input: MutableState<*>,
        onSubmit: Function2<*, *, *>,
        onResult: Function1<*, *>,
        message: MutableState<*>,
    ) : this(scope, onSubmit, onResult, message, input, 1)

    /**
     * A cast that does not match the constructor's slot layout fails with ClassCastException only
     * when the handler runs, not when the object is built.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val context = second as Context
                val adminComponent = third as ComponentName
                // Opens the system add-admin screen for this component and passes the explanation
                // string for the user to read.
                val addAdminIntent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                    putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)
                    putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        context.getString(R.string.child_admin_explanation),
                    )
                    // NEW_TASK lets this start from a context that is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The two fallback intents are only built here; they are passed to adminGrantFlow
                // and not started in this branch.
                val deviceAdminSettings = Intent().apply {
                    setClassName("com.android.settings", "com.android.settings.DeviceAdminSettings")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val securitySettings = Intent(Settings.ACTION_SECURITY_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The hint is shown before the launch attempt, so it appears even when
                // startActivity throws.
                Toast.makeText(context, context.getString(R.string.child_admin_enable_first), Toast.LENGTH_SHORT).show()
                // Any exception from the launch is swallowed, and adminGrantFlow is still started
                // with the fallback intents.
                try {
                    context.startActivity(addAdminIntent)
                } catch (_: Exception) {
                }
                val awaitingGrant = fifth as MutableState<Boolean>
                val dpm = fourth as DevicePolicyManager
                val scope = first as CoroutineScope
                scope.launch {
                    adminGrantFlow(
                        dpm = dpm,
                        adminComponent = adminComponent,
                        context = context,
                        deviceAdminSettingsIntent = deviceAdminSettings,
                        securitySettingsIntent = securitySettings,
                        awaitingGrant = awaitingGrant,
                    )
                }
            }
            1 -> {
                val input = fifth as MutableState<String>
                val text = input.value
                // The input is cleared before the coroutine starts, so the job gets the captured
                // text and an immediate second tap captures an empty string.
                input.value = ""
                val onSubmit = second as Function2<*, *, *>
                val message = fourth as MutableState<*>
                val onResult = third as Function1<*, *>
                val scope = first as CoroutineScope
                scope.launch {
                    stateUpdateJob(onSubmit, text, onResult, message)
                }
            }
            2 -> {
                val onLoaded = second as Function2<*, *, *>
                val repository = third as RulesRepository
                val busy = fifth as MutableState<*>
                val message = fourth as MutableState<*>
                val scope = first as CoroutineScope
                scope.launch {
                    fetchFlow(onLoaded, repository, busy, message)
                }
            }
            3 -> {
                val onLoaded = second as Function2<*, *, *>
                val repository = third as RulesRepository
                val busy = fifth as MutableState<*>
                // Unlike mode 2, slot four holds a completion callback rather than a message
                // state.
                val onDone = fourth as Function1<*, *>
                val scope = first as CoroutineScope
                scope.launch {
                    childListLoader(onLoaded, repository, onDone, busy)
                }
            }
            4 -> {
                val state = fifth as MutableState<String>
                val durations = second as Map<String, Int>
                val selectedMode = state.value
                // Example: with durations {"focus" to 50}, "focus" gives 50 minutes and 3000
                // seconds, and a key missing from the map falls back to 25 minutes and 1500
                // seconds.
                val duration = durations[selectedMode] ?: 25
                (third as MutableIntState).intValue = duration * 60
                // The callback receives the mode and the duration in minutes, while the int state
                // holds seconds.
                val savedMode = state.value
                (first as (String, Int) -> Unit).invoke(savedMode, duration)
                (fourth as MutableState<Boolean>).value = true
            }
            5 -> {
                val dialogVisible = fifth as MutableState<Boolean>
                // The dialog is hidden first, then the count, the selected set copied to a list in
                // the set's iteration order, and the description are passed to onConfirm.
                dialogVisible.value = false
                val count = (first as MutableIntState).intValue
                val selected = (third as MutableState<Set<Any?>>).value.toList()
                val description = (fourth as MutableState<String>).value
                val onConfirm = second as (Int, List<Any?>, String) -> Unit
                onConfirm(count, selected, description)
            }
            else -> {
                // Reached for any mode other than 0 to 5; it validates a role choice and starts
                // the view model's setup.
                val context = ContextUtils.hostContext(second as Context)
                val deviceInfo = first as ScreenViewModel
                val role = third as Role
                val missingFieldsError = fourth as String
                val genericError = fifth as String
                val current = deviceInfo.state
                val i = current.value
                // While a save is in progress, repeat taps return without changing anything.
                if (i.saving) {
                    return
                }
                // The mapping goes by ordinal: 0 gives "self", 1 "parent", 3 "employer", and
                // ordinal 2 or any other sets the generic error and stops.
                val roleStr = when (role.ordinal) {
                    0 -> "self"
                    1 -> "parent"
                    3 -> "employer"
                    else -> {
                        current.value = i.copy(pinError = genericError)
                        return
                    }
                }
                val parentEmail = i.parentEmail.trim().toString()
                // Only the employer role checks this field: " a " trims to one character and sets
                // missingFieldsError, while "ab" passes.
                if (role == Role.EMPLOYER && parentEmail.length < 2) {
                    current.value = i.copy(pinError = missingFieldsError)
                    return
                }
                // The role is stored on the view model before the setup coroutine is launched.
                deviceInfo.role = role
                deviceInfo.viewModelScope.launch {
                    deviceInfo.setupTask(context, roleStr, i, role, parentEmail, genericError)
                }
            }
        }
    }
}
