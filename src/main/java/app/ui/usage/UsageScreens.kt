package app.ui.usage

import android.text.format.Formatter
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.welleren.data.model.DataUsageAppTotalDto

/** The data usage screens' pieces. */
object UsageScreens {
    /** One app's data total: its name (the package when it has none) and the bytes, bold when [selected]. */
    @JvmStatic
    @Composable
    fun AppDataRow(app: DataUsageAppTotalDto, selected: Boolean) {
        val colors = LocalAppColors.current
        val weight = if (selected) FontWeight.Bold else FontWeight.Normal
        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(app.app_name ?: app.package_name, Modifier.weight(1f), color = colors.textPrimary, fontWeight = weight)
            Text(Formatter.formatShortFileSize(LocalContext.current, app.bytes), color = colors.textMuted, fontWeight = weight)
        }
    }

    /** The messages route (app.dashboard2.MessagesScreen): [onBack] runs on back; its own view model when [vm] is null. */
    @JvmStatic
    @Composable
    fun MessagesScreen(onBack: (Any?) -> Any?, vm: app.dashboard2.MessagesViewModel?) {
        if (vm == null) app.dashboard2.MessagesScreen(onBack = { onBack(null) }) else app.dashboard2.MessagesScreen({ onBack(null) }, vm)
    }

    /** A battery measurement: its source and the foreground time, with the drain when measured. */
    @JvmStatic
    @Composable
    fun BatteryUsageRow(row: com.welleren.data.model.BatteryUsageDto) =
        app.biometric.ui.PlainRow(row.source ?: "", "${row.foreground_seconds_total / 60} min" + (row.measured_drain_percent?.let { " · $it %" } ?: ""))

    /** The data total over all apps. */
    @JvmStatic
    @Composable
    fun DataUsageSummary(summary: com.welleren.data.model.DataUsageSummaryDto) =
        app.biometric.ui.PlainRow(summary.apps.size.toString(), Formatter.formatShortFileSize(LocalContext.current, summary.total_bytes))
}
