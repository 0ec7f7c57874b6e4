package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// Stands for androidx.compose.ui.text.TextStyle's compiled $default constructor, cut to the first
// ten slots: color, fontSize, fontWeight and fontStyle are read (Color and TextUnit as packed
// Long); a set bit of the mask takes the real default. The later slots are only ever defaulted by
// the callers, so they are left at their defaults.
@Suppress("UNUSED_PARAMETER")
fun TextStyle(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, slot4: Long,
    slot5: Any?, slot6: Any?, slot7: Int, slot8: Long, mask: Int,
): androidx.compose.ui.text.TextStyle {
    fun set(bit: Int) = mask and (1 shl bit) == 0
    return androidx.compose.ui.text.TextStyle(
        color = if (set(0)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (set(1)) u0.h4_2.textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = if (set(2)) fontWeight else null,
        fontStyle = if (set(3)) fontStyle else null,
    )
}
