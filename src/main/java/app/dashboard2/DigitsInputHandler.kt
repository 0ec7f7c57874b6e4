package app.dashboard2

import androidx.compose.runtime.MutableState

/**
 * Keeps only the digits of typed text: kind 0 keeps up to 4 digits and reports the number
 * capped at 1000, any other kind keeps up to 5 digits and reports the text.
 */
class DigitsInputHandler(
    private val viewModel: FormViewModel,
    private val text: MutableState<String>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(v: String) {
        when (kind) {
            0 -> {
                val digits = v.filter { it.isDigit() }.take(4)
                text.value = digits
                // Four digits reach 9999, so "1500" stays in the field but reports 1000; empty
                // text reports 0.
                val number = (digits.toIntOrNull() ?: 0).coerceAtMost(1000)
                viewModel.update(NumberFieldChange(number, 11))
            }
            else -> {
                val digits = v.filter { it.isDigit() }.take(5)
                // The field shows the filtered digits, so pasted letters vanish at once.
                text.value = digits
                viewModel.update(TextFieldChange(digits, 16))
            }
        }
    }
}
