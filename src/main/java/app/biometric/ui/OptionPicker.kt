package app.biometric.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Picks one of three options, handing its index to [onPick]. No line tells the options: written plainly. */
@Composable
fun OptionPicker(onPick: (Int) -> Unit) {
    Row { for (i in 0..2) TextButton(onClick = { onPick(i) }) { Text((i + 1).toString()) } }
}
