package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.foundation.layout.PaddingKt (and AspectRatioKt, merged with it) in
// compiled form, Dp as a number (callers pass whole ones as Int) and $default masks honoured:
// a(mask, vertical) is PaddingValues(horizontal, vertical), d aspectRatio(1f),
// j padding(paddingValues), k padding(all), l padding(horizontal, vertical), m padding(horizontal,
// vertical) with its mask, o padding(start, top, end, bottom) with its mask.
object a_2 {
    @JvmStatic
    fun a(mask: Int, vertical: Number): PaddingValues =
        PaddingValues(horizontal = Dp(0f), vertical = if (mask and 2 != 0) Dp(0f) else Dp(vertical.toFloat()))

    @JvmStatic
    fun d(modifier: Modifier): Modifier = modifier.aspectRatio(1f)

    @JvmStatic
    fun j(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    @JvmStatic
    fun k(modifier: Modifier, all: Number): Modifier = modifier.padding(Dp(all.toFloat()))

    @JvmStatic
    fun l(modifier: Modifier, horizontal: Number, vertical: Number): Modifier =
        modifier.padding(Dp(horizontal.toFloat()), Dp(vertical.toFloat()))

    @JvmStatic
    fun m(modifier: Modifier, horizontal: Number, vertical: Number, mask: Int): Modifier = modifier.padding(
        if (mask and 1 != 0) Dp(0f) else Dp(horizontal.toFloat()),
        if (mask and 2 != 0) Dp(0f) else Dp(vertical.toFloat()),
    )

    @JvmStatic
    fun o(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) Dp(0f) else Dp(start.toFloat()),
            if (mask and 2 != 0) Dp(0f) else Dp(top.toFloat()),
            if (mask and 4 != 0) Dp(0f) else Dp(end.toFloat()),
            if (mask and 8 != 0) Dp(0f) else Dp(bottom.toFloat()),
        )
}
