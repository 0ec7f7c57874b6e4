package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.foundation.layout.SizeKt in compiled form (Dp as a number, $default
// masks honoured): c is the shared fillMaxSize() element, e fillMaxSize(), f fillMaxWidth(fraction),
// g fillMaxWidth(), h height, j heightIn(min, max), n size, r width. Sizes are taken as Number
// because the callers pass whole sizes as Int where the compiled form had a float.
object c_2 {
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun e(modifier: Modifier): Modifier = modifier.fillMaxSize()

    @JvmStatic
    fun f(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun g(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    @JvmStatic
    fun h(modifier: Modifier, height: Number): Modifier = modifier.height(Dp(height.toFloat()))

    @JvmStatic
    fun j(modifier: Modifier, min: Number, max: Number, mask: Int): Modifier = modifier.heightIn(
        if (mask and 1 != 0) Dp.Unspecified else Dp(min.toFloat()),
        if (mask and 2 != 0) Dp.Unspecified else Dp(max.toFloat()),
    )

    @JvmStatic
    fun n(modifier: Modifier, size: Number): Modifier = modifier.size(Dp(size.toFloat()))

    @JvmStatic
    fun r(modifier: Modifier, width: Number): Modifier = modifier.width(Dp(width.toFloat()))

    /** fillMaxWidth(fraction) under its own name, as a caller imports this object as SizeKt. */
    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = f(modifier, fraction)

    /** height(dp) under its own name. */
    @JvmStatic
    fun height(modifier: Modifier, height: Number): Modifier = h(modifier, height)
}
