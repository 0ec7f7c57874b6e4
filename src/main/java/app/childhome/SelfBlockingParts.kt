package app.childhome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardItem
import app.dashboard2.DashboardViewModel
import app.dashboard2.EntryParser
import app.dashboard2.FormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What a form's action control does: [submit] sends the form. */
fun interface FormActions {
    fun submit()
}

/** The form's action control: submits through [actions], then calls [onDone]; the arguments are not read. */
class ActionsLambda(
    private val actions: FormActions,
    @Suppress("unused") private val kind: Int,
    private val onDone: Function0<*>,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        actions.submit()
        onDone()
    }
}

/** Flips the Boolean held in [state] (a toggle button's onClick); every kind does the same. */
class StateToggleLambda(@Suppress("unused") private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val toggle = state as MutableState<Boolean>
        toggle.value = !toggle.value
    }
}

/**
 * Adds the entry typed in [input] (once read by EntryParser) to the list in [entries] when it is
 * not there yet, then clears the field; every kind does the same.
 */
class AddEntryLambda(
    @Suppress("unused") private val kind: Int,
    private val input: MutableState<*>,
    private val entries: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val entry = EntryParser.parse(input.value as String) ?: return
        val list = entries as MutableState<List<String>>
        if (entry !in list.value) list.value = list.value + entry
        (input as MutableState<String>).value = ""
    }
}

/**
 * The confirm click: marks [busy] while the view model reloads the dashboard, then clears it and
 * closes the dialog ([open] and [shown] false). No line tells what else confirming [item] does.
 */
class ConfirmLambda(
    private val scope: CoroutineScope,
    private val busy: MutableState<*>,
    private val viewModel: DashboardViewModel,
    @Suppress("unused") private val item: DashboardItem,
    private val open: MutableState<*>,
    private val shown: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val busyState = busy as MutableState<Boolean>
        scope.launch {
            busyState.value = true
            try {
                viewModel.refresh().join()
            } finally {
                busyState.value = false
            }
            (open as MutableState<Boolean>).value = false
            (shown as MutableState<Boolean>).value = false
        }
    }
}

/** The placeholder of the form's text field: the form's text field [field], empty while unset. */
class PlaceholderLambda(private val viewModel: FormViewModel, private val field: Int) : (Any?, Any?) -> Any {
    override fun invoke(composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { Text(viewModel.fields.value[field]?.toString() ?: "") }
        return Unit
    }
}

/** The delete icon of an entry row, described by the entry; every kind draws the same. */
class EntryIconLambda(private val entry: String, @Suppress("unused") private val kind: Int) : (Any?, Any?) -> Any {
    override fun invoke(composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { Icon(Icons.Filled.Close, contentDescription = entry) }
        return Unit
    }
}

/** The toggle button's icon: no line tells its art, so it is a plain solid placeholder. */
class TogglePlaceholderIcon : (Any?, Any?) -> Any {
    override fun invoke(composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { Box(Modifier.size(20.dp).background(LocalContentColor.current)) }
        return Unit
    }
}

object ChildHomeSingletons {
    @JvmField
    val buttonContent = G0.c_2(TogglePlaceholderIcon(), false, 111428312)
}
