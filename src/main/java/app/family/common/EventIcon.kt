package app.family.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a timeline event that is neither a break nor a block. */
val EventIcon: ImageVector get() = Icons.Filled.Info
