/*
 * Draws button label content as a single Text, with the string and font size chosen by the index
 * given at construction. The companion holds one shared instance for each index from 0 to 4, so
 * callers reuse those instead of building new ones.
 */
package app.device.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

class ButtonContent(private val index: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Indexes 0 and 1 render the same way. Index 2 and the else branch show the same string,
        // and only the else branch sets 14 sp. Every index above 3 falls through to else.
        when (index) {
            0 -> {
                Text(stringResource(2131823190), fontSize = 13.sp)
            }
            1 -> {
                Text(stringResource(2131823190), fontSize = 13.sp)
            }
            2 -> {
                Text(stringResource(2131821540))
            }
            3 -> {
                Text(stringResource(2131821518))
            }
            else -> {
                Text(stringResource(2131821540), fontSize = 14.sp)
            }
        }
    }
    companion object {
        val smallTextButtonLabel: ButtonContent = ButtonContent(0)
        val smallOutlinedButtonLabel: ButtonContent = ButtonContent(1)
        val outlinedButtonLabel: ButtonContent = ButtonContent(2)
        val buttonLabel: ButtonContent = ButtonContent(3)
        val textButtonLabel: ButtonContent = ButtonContent(4)
    }
}
