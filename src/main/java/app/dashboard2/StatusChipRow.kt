/*
 * Draws a set of chips, each a pair of status token and label, in one of two layouts chosen by
 * kind. With kind 0 every chip becomes a Button in a FlowRow, coloured by its token. Any other
 * kind hands the whole list to ChipFlow inside DgFoldSection. Both layouts pass the clicked chip's
 * token to onChipClick.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.LocalAppColors
import app.biometric.ui.toneButtonColors
import app.family.ui.Tone

/** Status chips: a row of buttons coloured by status for kind 0, otherwise a chip list inside a fold section. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StatusChipRow(kind: Int, chips: List<Pair<String, String>>, onChipClick: (String) -> Unit) {
    // Only exactly 0 takes the button layout. Every other value, negative ones included, goes to
    // the fold section.
    if (kind == 0) {
        FlowRow {
            // The first element is the token used for colour and click, and the second is the
            // visible text.
            for ((kindToken, label) in chips) {
                // Button colours depend on the chip's status token.
                val container = when (kindToken) {
                    "approved" -> toneButtonColors(Tone.PRIMARY)
                    "rejected" -> ButtonDefaults.buttonColors(
                        containerColor = Tone.DANGER.containerColor(),
                        contentColor = Tone.DANGER.contentColor(),
                    )
                    else -> {
                        // Tokens other than "approved" and "rejected", including an empty string,
                        // get the muted theme colours.
                        val colors = LocalAppColors.current
                        ButtonDefaults.buttonColors(
                            containerColor = colors.surfaceMuted,
                            contentColor = colors.textPrimary,
                            disabledContainerColor = colors.progressBarBackground,
                            disabledContentColor = colors.textDisabled,
                        )
                    }
                }
                // A click reports kindToken, not the label, so callers match on tokens.
                Button(
                    onClick = { onChipClick(kindToken) },
                    shape = LocalAppColors.current.chipShape,
                    colors = container,
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
                ) {
                    Text(label)
                }
            }
        }
    } else {
        DgFoldSection {
            ChipFlow(chips, onChipClick)
        }
    }
}
