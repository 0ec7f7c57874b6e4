package app.childhome

import androidx.compose.runtime.MutableState

/**
 * Puts what it is given into [state]: kind 0 is a text field's onValueChange, kind 20 a picked
 * date (DatePickerAction); every kind sets the value the same way.
 */
class StateSetterLambda(
    @Suppress("unused") private val kind: Int,
    private val state: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
