package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.BadgeKt (the private
// field behind Icons.Outlined.Badge): a holds the ImageVector once its caller has built it.
object V2_2 {
    @JvmField
    var a: ImageVector? = null
}
