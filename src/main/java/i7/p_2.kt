package i7

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.QrCodeKt (the
// private field behind Icons.Filled.QrCode): a holds the ImageVector once it is built.
object p_2 {
    @JvmField
    var a: ImageVector? = null
}
