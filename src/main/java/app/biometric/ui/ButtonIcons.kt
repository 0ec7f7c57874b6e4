package app.biometric.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons drawn inside buttons. */
object ButtonIcons {
    /** The arrow after a button's label. */
    fun trailing(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
