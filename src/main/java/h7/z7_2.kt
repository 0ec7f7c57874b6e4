package h7

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.LocationOffKt (the private
// field behind Icons.Filled.LocationOff): a holds the ImageVector once its caller has built it.
object z7_2 {
    @JvmField
    var a: ImageVector? = null
}
