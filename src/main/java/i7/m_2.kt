package i7

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.filled.PlayArrowKt (the
// private field behind Icons.Filled.PlayArrow): a holds the ImageVector once it is built.
object m_2 {
    @JvmField
    var a: ImageVector? = null
}
