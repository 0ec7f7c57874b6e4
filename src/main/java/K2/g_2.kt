package K2

import androidx.compose.ui.unit.TextUnit
import androidx.glance.text.FontStyle
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

// Stands for androidx.glance.text.TextStyle's compiled $default constructor: g_2(color, fontSize,
// fontWeight, fontStyle, mask) is TextStyle(color, fontSize, fontWeight, fontStyle) with the later
// parameters at their defaults; each bit of the mask takes the real default.
fun g_2(color: ColorProvider, fontSize: TextUnit?, fontWeight: FontWeight?, fontStyle: FontStyle?, mask: Int): TextStyle =
    TextStyle(
        color = color,
        fontSize = if (mask and 2 != 0) null else fontSize,
        fontWeight = if (mask and 4 != 0) null else fontWeight,
        fontStyle = if (mask and 8 != 0) null else fontStyle,
    )
