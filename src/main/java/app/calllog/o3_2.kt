package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.LayersKt (the private
// field behind Icons.Outlined.Layers): a holds the ImageVector once its caller has built it.
object o3_2 {
    @JvmField
    var a: ImageVector? = null
}
