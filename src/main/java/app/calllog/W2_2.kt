package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.BarChartKt (the private
// field behind Icons.Outlined.BarChart): b holds the ImageVector once its caller has built it.
object W2_2 {
    @JvmField
    var b: ImageVector? = null
}
