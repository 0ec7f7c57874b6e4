package app.biometric.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/** Text in a given colour and style, as compiled Java callers draw it (app.call.ui.StatusTextContent). */
object ThemedText {
    /**
     * [text] in [color] (a packed Color value) and [style] on one line; text longer than
     * [maxChars] characters is cut there with an ellipsis.
     */
    @JvmStatic
    fun Label(text: String?, color: Long, style: TextStyle, maxChars: Int, composer: y0.m_2, changed: Int) {
        val value = text ?: ""
        val shown = if (value.length > maxChars) value.take(maxChars).trimEnd() + "\u2026" else value
        val body: @Composable () -> Unit = {
            Text(shown, color = Color(color.toULong()), style = style, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        y0.m_2.compose(composer, body)
    }
}
