package app.dashboard2

import androidx.compose.runtime.Composable

/** One app's social-media use today: its name and minutes. No line tells its fields: written plainly. */
data class SocialUsage(val appName: String, val minutes: Int)

/** A row of [usage]: the app and its minutes. */
@Composable
fun SocialUsageRow(usage: SocialUsage) = app.biometric.ui.PlainRow(usage.appName, "${usage.minutes} min")
