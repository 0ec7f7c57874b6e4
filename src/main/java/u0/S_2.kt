package u0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Stands for androidx.compose.material3.CheckboxKt in compiled form: a is Checkbox(checked,
// onCheckedChange, modifier, enabled, colors, interactionSource); each bit of the $default mask
// takes the real default.
object S_2 {
    @JvmStatic
    fun a(
        checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean,
        colors: CheckboxColors?, interactionSource: MutableInteractionSource?, composer: y0.m_2, changed: Int, default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        val body: @Composable () -> Unit = {
            Checkbox(
                checked, onCheckedChange,
                if (set(2) && modifier != null) modifier else Modifier,
                if (set(3)) enabled else true,
                if (set(4) && colors != null) colors else CheckboxDefaults.colors(),
                if (set(5)) interactionSource else null,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
