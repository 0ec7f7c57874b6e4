package layout

import androidx.compose.foundation.layout.Arrangement as RealArrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

// Stands for androidx.compose.foundation.layout.Arrangement under its own name: Top, Start and
// spacedBy(space in dp), the same values as d0.m_2.
object Arrangement {
    @JvmField
    val Top: RealArrangement.Vertical = d0.m_2.c

    @JvmField
    val Start: RealArrangement.Horizontal = d0.m_2.a

    @JvmStatic
    fun spacedBy(space: Float): RealArrangement.HorizontalOrVertical = d0.m_2.g(space)
}

// Stands for ColumnKt.columnMeasurePolicy in compiled form (the compiled policy of
// androidx.compose.foundation.layout).
object ColumnKt {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: RealArrangement.Vertical, alignment: Alignment.Horizontal, composer: y0.m_2, changed: Int): MeasurePolicy =
        androidx.compose.foundation.layout.columnMeasurePolicy(arrangement, alignment, y0.m_2.realOf(composer), changed)
}

// Stands for RowKt.rowMeasurePolicy in compiled form, the same call as d0.q0.b.
object RowKt {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: RealArrangement.Horizontal, alignment: Alignment.Vertical, composer: y0.m_2, changed: Int): MeasurePolicy =
        d0.q0.b(arrangement, alignment, composer, changed)
}

// Stands for androidx.compose.foundation.layout.RowScopeInstance: weight(modifier, weight, fill),
// the same call as d0.t0_2.a.
object RowScopeInstance {
    fun weight(modifier: Modifier, weight: Float, fill: Boolean): Modifier = d0.t0_2.a.a(modifier, weight, fill)
}

// Stands for androidx.compose.foundation.layout.SpacerKt in compiled form: Spacer(modifier,
// composer), the same call as d0.e_2.b.
object SpacerKt {
    @JvmStatic
    fun Spacer(modifier: Modifier, composer: y0.m_2) = d0.e_2.b(modifier, composer)
}
