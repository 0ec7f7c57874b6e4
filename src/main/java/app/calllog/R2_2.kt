package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.AccessibilityKt (the private
// field behind Icons.Outlined.Accessibility): a holds the ImageVector once its caller has built it.
object R2_2 {
    @JvmField
    var a: ImageVector? = null
}
