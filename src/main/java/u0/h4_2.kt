package u0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Stands for androidx.compose.material3.TextKt in compiled form: b is Text(text, modifier, color,
// fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
// lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style), Color and TextUnit as
// their packed Long (or as Color and TextUnit, as theme values come), TextOverflow as Int; each
// bit of the $default mask takes the real default. The composer is the adapter or a real Composer.
object h4_2 {
    @JvmStatic
    @JvmName("b")
    fun b(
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
        composer: Any,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        val body: @Composable () -> Unit = {
            Text(
                text = text,
                modifier = if (set(1) && modifier != null) modifier else Modifier,
                color = if (set(2)) color(color) else Color.Unspecified,
                fontSize = if (set(3)) textUnit(fontSize) else TextUnit.Unspecified,
                fontStyle = if (set(4)) fontStyle else null,
                fontWeight = if (set(5)) fontWeight else null,
                fontFamily = if (set(6)) fontFamily else null,
                letterSpacing = if (set(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (set(8)) textDecoration else null,
                textAlign = if (set(9)) textAlign else null,
                lineHeight = if (set(10)) textUnit(lineHeight) else TextUnit.Unspecified,
                overflow = if (set(11)) overflow(overflow) else TextOverflow.Clip,
                softWrap = if (set(12)) softWrap else true,
                maxLines = if (set(13)) maxLines else Int.MAX_VALUE,
                minLines = if (set(14)) minLines else 1,
                onTextLayout = if (set(15)) onTextLayout else null,
                style = if (set(16) && style != null) style else LocalTextStyle.current,
            )
        }
        y0.m_2.compose(composer, body)
    }

    /**
     * A TextUnit given as itself or as its packed value: the unit type in the high 32 bits, the
     * Float below.
     */
    internal fun textUnit(given: Any?): TextUnit {
        if (given is TextUnit) return given
        val packed = (given as Number).toLong()
        val value = Float.fromBits(packed.toInt())
        return when (packed ushr 32) {
            1L -> value.sp
            2L -> value.em
            else -> TextUnit.Unspecified
        }
    }

    /** TextOverflow from its Int value: 1 Clip, 2 Ellipsis, 3 Visible (the order it declares). */
    private fun overflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
