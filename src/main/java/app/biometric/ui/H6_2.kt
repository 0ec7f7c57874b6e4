package app.biometric.ui

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.CameraKt (the private
// field behind Icons.Filled.Camera): a holds the ImageVector once its caller has built it.
object H6_2 {
    @JvmField
    var a: ImageVector? = null
}
