package app.calllog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the coin balance. */
val CoinIcon: ImageVector get() = Icons.Filled.MonetizationOn

/** The icon of a loss (coins sent or taken). */
val LossIcon: ImageVector get() = Icons.Filled.ArrowDownward
