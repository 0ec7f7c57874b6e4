package d0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.foundation.layout.PaddingValuesImpl's compiled constructor:
// m0_2(start, top, end, bottom) is PaddingValues(start.dp, top.dp, end.dp, bottom.dp), Dp as Float.
fun m0_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))
