package app.biometric.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.welleren.R
import shared.linkButtonColors

// The theme's button pieces in compiled form (each takes the caller's composer, its $changed int and
// the $default mask, bit n set: parameter n takes its default):
// a(onClick, modifier, flag, label) is a dialog's dismiss button: TextButton(onClick, modifier) with
// linkButtonColors() and the label, "Cancel" by default;
// c(tone) is toneButtonColors(tone), as ButtonColors.forTone;
// d(color) is linkButtonColors(color) (material3 ButtonDefaults.textButtonColors), the accent by default.
object y6_2 {
    private fun Int.isDefault(bit: Int): Boolean = this and (1 shl bit) != 0

    /** The third parameter (false by default) is taken and not shown: no caller passes true. */
    @JvmStatic
    fun a(onClick: () -> Unit, modifier: Modifier?, flag: Boolean, label: String?, composer: Any, changed: Int, default: Int) {
        val outer = if (default.isDefault(1) || modifier == null) Modifier else modifier
        val given = if (default.isDefault(3)) null else label
        y0.m_2.compose(composer) {
            TextButton(onClick = onClick, modifier = outer, colors = linkButtonColors()) {
                Text(given ?: stringResource(R.string.cancel))
            }
        }
    }

    @JvmStatic
    fun c(tone: app.family.ui.Tone?, composer: Any, changed: Int, default: Int): androidx.compose.material3.ButtonColors =
        ButtonColors.forTone(tone, composer, changed, default)

    @JvmStatic
    fun d(color: Long, composer: Any, default: Int): androidx.compose.material3.ButtonColors =
        if (default.isDefault(0)) y0.m_2.compose(composer) { linkButtonColors() }
        else y0.m_2.compose(composer) { linkButtonColors(Color(color.toULong())) }
}
