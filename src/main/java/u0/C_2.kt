package u0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

// Stands for androidx.compose.material3.ButtonDefaults in compiled form, colours as packed Long (or Color):
// a is buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor),
// f outlinedButtonColors with the same parameters (each bit of the mask takes the real default),
// e(enabled) outlinedButtonBorder(enabled).
object C_2 {
    private fun color(value: Any?, mask: Int, bit: Int) = when {
        mask and (1 shl bit) != 0 -> Color.Unspecified
        else -> color(value)
    }

    @JvmStatic
    fun a(container: Any?, content: Any?, disabledContainer: Any?, disabledContent: Any?, composer: y0.m_2, mask: Int): ButtonColors =
        y0.m_2.compose(composer) {
            ButtonDefaults.buttonColors().copy(
                color(container, mask, 0), color(content, mask, 1),
                color(disabledContainer, mask, 2), color(disabledContent, mask, 3),
            )
        }

    @JvmStatic
    fun f(container: Any?, content: Any?, disabledContainer: Any?, disabledContent: Any?, composer: y0.m_2, mask: Int): ButtonColors =
        y0.m_2.compose(composer) {
            ButtonDefaults.outlinedButtonColors().copy(
                color(container, mask, 0), color(content, mask, 1),
                color(disabledContainer, mask, 2), color(disabledContent, mask, 3),
            )
        }

    @JvmStatic
    fun e(enabled: Boolean, composer: y0.m_2): BorderStroke = y0.m_2.compose(composer) { ButtonDefaults.outlinedButtonBorder(enabled) }
}
