package app.dashboard2

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R

// No line tells what these pickers offer: each is written plainly as one button that hands the
// value it was given ([selected]) to [onSelect].

object DialogPicker {
    @JvmStatic
    @Composable
    fun show(onSelect: (Any?) -> Any?, selected: Any?) {
        TextButton(onClick = { onSelect(selected) }) { Text(stringResource(R.string.picker_choose)) }
    }
}

object ListPicker {
    @JvmStatic
    @Composable
    fun show(onSelect: (Any?) -> Any?, selected: Any?) = DialogPicker.show(onSelect, selected)
}
