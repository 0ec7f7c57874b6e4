/*
 * Supplies composable picker content as a two-argument function whose first argument is the
 * composer. Variant 0 lays out a row of equal-width buttons for 15, 30 and 60 minutes. Each button
 * is labelled through ButtonContentLambda and wired to onSelect through a remembered
 * SelectValueLambda. Variants 1 and 2 pass onSelect on to DialogPicker and
 * UsageScreens.MessagesScreen, and every other variant passes it to ListPicker.
 */
package app.childhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard2.DialogPicker
import app.dashboard2.ListPicker
import app.theme.LocalAppColors
import app.ui.usage.UsageScreens

/**
 * onSelect receives the chosen value, directly or through the picker it is handed to.
 */
class PickerContentLambda(private val variant: Int, private val onSelect: (Any?) -> Any?) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // p1 is the caller's composer: the content runs in it.
        return y0.m_2.compose(p1) { Content() }
    }

    @androidx.compose.runtime.Composable
    private fun Content(): Any {
        when (variant) {
            0 -> {
                // One button per preset duration
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = androidx.compose.ui.Alignment.Top,
                ) {
                    for (minutes in listOf(15, 30, 60)) {
                        // Keyed on onSelect and minutes, the handler is rebuilt only when one of
                        // them changes, so recomposition keeps the same click lambda.
                        val clickHandler = remember(onSelect, minutes) {
                            SelectValueLambda(onSelect, minutes, 1)
                        }
                        // A weight of 1 on each button splits the row's width evenly across the
                        // three buttons.
                        OutlinedButton(
                            onClick = clickHandler,
                            modifier = Modifier.weight(1.0f, true),
                            shape = LocalAppColors.current.buttonShape,
                            contentPadding = PaddingValues(4.dp, 8.dp, 4.dp, 8.dp),
                            content = ButtonContentLambda(minutes, 0) as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
                        )
                    }
                }
                return kotlin.Unit
            }
            1 -> {
                // The second argument is always null here, as it is for the other two pickers.
                DialogPicker.show(onSelect, null)
                return kotlin.Unit
            }
            2 -> {
                UsageScreens.MessagesScreen(onSelect, null)
                return kotlin.Unit
            }
            else -> {
                ListPicker.show(onSelect, null)
                return kotlin.Unit
            }
        }
    }
}
