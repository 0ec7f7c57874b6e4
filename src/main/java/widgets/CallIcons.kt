package widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of a voice call. */
val callIcon: ImageVector get() = Icons.Filled.Call

/** The icon of a video call. */
val videocamIcon: ImageVector get() = Icons.Filled.Videocam
