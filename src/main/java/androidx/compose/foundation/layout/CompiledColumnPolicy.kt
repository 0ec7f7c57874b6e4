@file:JvmName("CompiledColumnPolicyKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

// Stands for ColumnKt.columnMeasurePolicy in compiled form (arrangement, alignment, composer,
// changed), as a compiled Column inlines it: the real composable, run in the given composer.
fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int,
): MeasurePolicy = y0.m_2.compose(composer) { columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
