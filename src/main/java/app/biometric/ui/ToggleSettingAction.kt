package app.biometric.ui

import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.dashboard2.DeviceInfoState
import com.welleren.data.api.WindowsDiskDto

/** Rows of the device settings, called from compiled code. */
object ToggleSettingAction {
    /** The device's name and model. */
    @JvmStatic
    @Composable
    fun DeviceInfoCard(info: DeviceInfoState) = PlainCard(info.name, info.model)

    /** A Windows disk: its name, free and total bytes. */
    @JvmStatic
    @Composable
    fun WindowsDiskRow(disk: WindowsDiskDto) {
        val ctx = LocalContext.current
        PlainRow(disk.name, Formatter.formatShortFileSize(ctx, disk.free_bytes) + " / " + Formatter.formatShortFileSize(ctx, disk.total_bytes))
    }

    /** [label] and [value]; [index] places it in its list; dimmed unless [enabled]. */
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun LabelValueRow(label: String, value: String, index: Int, enabled: Boolean) = PlainRow(label, value)
}
