package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A tab's label: the name of its enum value, as the device tabs are labelled. */
class EnumLabel(private val value: Enum<*>, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(value.name)
    }
}
