package app.biometric.ui

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.CreditCardKt (the private
// field behind Icons.Filled.CreditCard): a holds the ImageVector once its caller has built it.
object T6_2 {
    @JvmField
    var a: ImageVector? = null
}
