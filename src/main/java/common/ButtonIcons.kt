package common

import androidx.compose.ui.graphics.vector.ImageVector
import app.biometric.ui.placeholderIcon

// The icons the sample buttons draw, read in compiled form as an icon getter (get()). Their art is
// not in the project: each is the shared plain placeholder shape.
object FilledButtonIcon {
    @JvmStatic
    fun get(): ImageVector = placeholderIcon
}

object OutlinedButtonIcon {
    @JvmStatic
    fun get(): ImageVector = placeholderIcon
}

object PrimaryButtonIcon {
    @JvmStatic
    fun get(): ImageVector = placeholderIcon
}

object SecondaryButtonIcon {
    @JvmStatic
    fun get(): ImageVector = placeholderIcon
}

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.PersonAddAltKt
// (the private field behind Icons.Filled.PersonAddAlt): cached holds the ImageVector once its
// caller has built it.
object PersonAddAltIcon {
    @JvmField
    var cached: ImageVector? = null
}
