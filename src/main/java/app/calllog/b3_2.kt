package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.CallKt (the private
// field behind Icons.Outlined.Call): a holds the ImageVector once its caller has built it.
object b3_2 {
    @JvmField
    var a: ImageVector? = null
}
