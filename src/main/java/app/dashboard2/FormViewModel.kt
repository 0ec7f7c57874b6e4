package app.dashboard2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A change to one field of a form; [field] is the field's number (DigitsInputHandler sends 11 and 16). */
sealed interface FieldChange {
    val field: Int
}

/** Sets the number field [field] to [value]. */
data class NumberFieldChange(val value: Int, override val field: Int) : FieldChange

/** Sets the text field [field] to [value]. */
data class TextFieldChange(val value: String, override val field: Int) : FieldChange

// Which form the numbered fields belong to is told by no line: the view model keeps them in memory.
/** A form's values by field number. */
class FormViewModel : ViewModel() {
    val fields = MutableStateFlow<Map<Int, Any>>(emptyMap())

    fun update(change: FieldChange) {
        val value: Any = when (change) {
            is NumberFieldChange -> change.value
            is TextFieldChange -> change.value
        }
        fields.value = fields.value + (change.field to value)
    }
}
