package screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.LocalAppColors

/** A note field's supporting line: how many characters the note holds. */
class NoteCounter(private val kind: Int, private val note: MutableState<String>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(note.value.length.toString(), color = LocalAppColors.current.textMuted)
    }
}
