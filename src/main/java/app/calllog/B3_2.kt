package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.VisibilityKt (the private
// field behind Icons.Outlined.Visibility): a holds the ImageVector once its caller has built it.
object B3_2 {
    @JvmField
    var a: ImageVector? = null
}
