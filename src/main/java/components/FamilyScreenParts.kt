package components

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import screens.DeviceActionViewModel
import screens.OptionsState

// Parts and callbacks of app.family.ui.FamilyScreenContent, built from the values its kinds pass.

/** Removes the device, then calls [onDone]. */
fun PairAction(viewModel: DeviceActionViewModel, kind: Int, onDone: () -> Unit): () -> Unit =
    { viewModel.removeDevice(onDone) }

/** Confirms a pick: the value of [picked] goes into [target]. */
@Suppress("UNCHECKED_CAST")
fun StatePairAction(kind: Int, picked: MutableState<*>, target: MutableState<*>): () -> Unit =
    { (target as MutableState<Any?>).value = picked.value }

/** Closes a dialog held in [dialog]: false when it is a flag, else null. */
@Suppress("UNCHECKED_CAST")
private fun close(dialog: MutableState<*>) {
    (dialog as MutableState<Any?>).value = if (dialog.value is Boolean) false else null
}

/** Passes [value] to [onConfirm] and closes the dialog held in [dialog]. */
@Suppress("UNCHECKED_CAST")
fun TripleAction(kind: Int, onConfirm: Function1<*, *>, value: Any?, dialog: MutableState<*>): () -> Unit = {
    (onConfirm as (Any?) -> Unit)(value)
    close(dialog)
}

/** Passes the text of [text] to [onSave] and closes the dialog held in [dialog]. */
@Suppress("UNCHECKED_CAST")
fun TripleAction(onSave: Function1<*, *>, text: MutableState<String>, dialog: MutableState<*>, kind: Int): () -> Unit = {
    (onSave as (Any?) -> Unit)(text.value.trim())
    close(dialog)
}

/** The options of [state] as chips; tapping one selects its id in [selectedId]. */
@OptIn(ExperimentalLayoutApi::class)
fun StateContent(state: MutableState<OptionsState>, kind: Int, selectedId: MutableState<Int?>): @Composable FlowRowScope.() -> Unit = {
    for (option in state.value.options) {
        FilterChip(
            selected = option.id == selectedId.value,
            onClick = { selectedId.value = option.id },
            label = { Text(option.label) },
        )
    }
}

// No line tells what the second chip row offers: plainly, the numbers 1 to 4, one of them chosen.
@OptIn(ExperimentalLayoutApi::class)
fun IntStateContent(selected: MutableIntState, kind: Int): @Composable FlowRowScope.() -> Unit = {
    for (value in 1..4) {
        FilterChip(
            selected = selected.intValue == value,
            onClick = { selected.intValue = value },
            label = { Text(value.toString()) },
        )
    }
}

// No line tells a settings tab's title: plainly, its number counted from 1.
fun IntLabel(index: Int, kind: Int): @Composable () -> Unit = { Text((index + 1).toString()) }
