package common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// The icons the sample buttons draw, read in compiled form as an icon getter (get()). Their art is
// not in the project: each is the same plain placeholder shape, a filled circle on a 24 x 24 grid.
private val placeholderIcon: ImageVector by lazy {
    ImageVector.Builder("Placeholder", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 4f)
            arcTo(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 12f, y1 = 20f)
            arcTo(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 12f, y1 = 4f)
            close()
        }
    }.build()
}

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
