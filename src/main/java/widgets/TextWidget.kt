package widgets

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

// Stands for androidx.compose.material3.TextKt in compiled form under a readable name: show is
// Text(text, modifier, color, fontSize, ... style), the same call as u0.h4_2.b, to which it forwards
// (Color and TextUnit as packed Long or as values; each bit of the $default mask takes the real default).
object TextWidget {
    @JvmStatic
    fun show(
        text: String,
        modifier: Modifier?,
        color: Any?,
        fontSize: Any?,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        fontFamily: FontFamily?,
        letterSpacing: Any?,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Any?,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: y0.m_2,
        changed: Int,
        changed1: Int,
        default: Int,
    ) = u0.h4_2.b(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, default,
    )
}
