package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector

// Stands for the lazily built icon cache of androidx.compose.material.icons.outlined.BatteryChargingFullKt (the private
// field behind Icons.Outlined.BatteryChargingFull): b holds the ImageVector once its caller has built it.
object X2_2 {
    @JvmField
    var b: ImageVector? = null
}
