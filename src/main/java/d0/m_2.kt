package d0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.foundation.layout.Arrangement in compiled form: a is Start, c Top,
// e Center, g(space) spacedBy(space.dp).
object m_2 {
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val e: Arrangement.HorizontalOrVertical = Arrangement.Center

    @JvmStatic
    fun g(space: Number): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space.toFloat()))
}
