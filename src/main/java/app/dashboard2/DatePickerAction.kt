/*
 * Acts as a no-argument click handler that either opens a date picker seeded from the state's date
 * or writes a detected ROM type into the state.
 */
package app.dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState

// Mode 0 opens a date picker for the state; mode 1 stores the detected ROM type in it.
class DatePickerAction private constructor(private val mode: Int, private val context: Context, private val state: MutableState<Any?>) : () -> Unit {
    /**
     * Only the argument order selects the mode: context first gives mode 1, state first gives mode
     * 0.
     */
    constructor(context: Context, state: MutableState<Any?>) : this(1, context, state)
    constructor(state: MutableState<Any?>, context: Context) : this(0, context, state)

    override operator fun invoke() {
        when (mode) {
            // The state must already hold a LocalDate here, or the cast throws.
            0 -> {var d = state.value as java.time.LocalDate
        // DatePickerDialog months are zero-based, so monthValue is shifted down by one.
        android.app.DatePickerDialog(context, PickedDateListener(1, app.childhome.StateSetterLambda(20, state)), d.year, d.monthValue - 1, d.dayOfMonth).show() }
            else -> state.value = if (app.rom.RomDetector.isMiui() && app.rom.RomDetector.miuiPermissionState(context)?.let { it.toInt() != 0 } == true) app.call.ui.RomType.Miui else if (!app.rom.RomDetector.canUseFullScreenIntent(context)) app.call.ui.RomType.FullScreen else null
        }
    }
}
