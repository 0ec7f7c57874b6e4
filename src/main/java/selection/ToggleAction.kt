/*
 * Calls onChange with the opposite of value; value true sends false, and since value never changes
 * every call sends the same result.
 */
package selection

import kotlin.jvm.internal.Lambda

class ToggleAction(
    val onChange: (Boolean) -> Unit,
    val value: Boolean,
    val mode: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val newValue = !value
        onChange(newValue)
    }
}
