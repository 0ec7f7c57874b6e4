package app.family.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Pause
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a blocking event on the timeline. */
val BlockIcon: ImageVector get() = Icons.Filled.Block

/** The icon of a break on the timeline. */
val BreakIcon: ImageVector get() = Icons.Filled.Pause
