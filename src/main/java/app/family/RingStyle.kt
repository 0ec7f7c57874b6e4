package app.family

import androidx.compose.ui.graphics.Color

/**
 * The overview's ring and track palette; ThemePalettes builds DARK and LIGHT. Java builds it with
 * colours as packed longs and reads [tint] as one; Kotlin callers read the others as Color.
 * Parameters are named by position (c = colour, a = fraction) for the ones no caller reads.
 */
class RingStyle(
    isDark: Boolean, c1: Long, c2: Long, c3: Long, a1: Float, a2: Float, a3: Float,
    c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long, c11: Long, c12: Long,
    c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long, a4: Float,
) {
    @JvmField val tint: Long = c16
    val track: Color = Color(c2.toULong())
    val labelColor: Color = Color(c10.toULong())
    val glowAlpha: Float = a3
}
