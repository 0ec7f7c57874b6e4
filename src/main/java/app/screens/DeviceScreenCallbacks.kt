package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.welleren.R

// The device screen's button callbacks and slot labels (app.device.ui.DeviceScreenContent). No line
// tells what each kind does or says, so each is written plainly: a callback closes what its state
// holds open, a slot shows a plain label.

/** Closes what [state] holds open: a Boolean becomes false, any other value null. */
fun closeState(state: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    val s = state as MutableState<Any?>
    s.value = if (s.value is Boolean) false else null
}

/** A slot lambda in compiled form ((composer, changed)) showing the string [resId]. */
fun labelSlot(resId: Int): (Any?, Any?) -> Any? = { composer, _ ->
    y0.m_2.compose(composer) { Text(stringResource(resId)) }
}

/** A dialog button's callback (kinds 10, 11, 28, 29). */
class Callback1(@Suppress("unused") private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() = closeState(state)
}

/** A dialog button's callback (kinds 5, 6, 11). */
class ButtonWidget(@Suppress("unused") private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() = closeState(state)
}

/** A dialog button's callback (kinds 3, 6, 10, 17, 19, 25). */
class StateCallback(@Suppress("unused") private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() = closeState(state)
}

object ActionContents {
    @JvmField val content: (Any?, Any?) -> Any? = labelSlot(R.string.ok)
}

object ButtonLabels {
    @JvmField val content: (Any?, Any?) -> Any? = labelSlot(R.string.ok)
}

/** The name field's label. */
object FieldLabels {
    @JvmField val label: (Any?, Any?) -> Any? = labelSlot(R.string.label_name)
}
