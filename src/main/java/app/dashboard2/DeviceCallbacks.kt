package app.dashboard2

import androidx.compose.ui.graphics.Color
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.Rule

/** What the child-detail tabs can ask for; each tab uses the ones it shows. */
class DeviceCallbacks(
    val onRefresh: () -> Unit = {},
    val onLock: () -> Unit = {},
    val onUnlock: () -> Unit = {},
    val onLocate: () -> Unit = {},
    val onPlaySound: () -> Unit = {},
    val onScreenshot: () -> Unit = {},
    val onPauseInternet: () -> Unit = {},
    val onResumeInternet: () -> Unit = {},
    val onSync: () -> Unit = {},
    val hasPermission: (String) -> Boolean = { true },
    val onScheduleChange: (Int, Boolean) -> Unit = { _, _ -> },
    val onShowDeviceInfo: () -> Unit = {},
    val onClearHistory: () -> Unit = {},
    val onAddTime: (Int) -> Unit = {},
    val onStartFocus: () -> Unit = {},
    val onStopFocus: () -> Unit = {},
    val onLoadMore: () -> Unit = {},
    val onBlockApp: (InstalledAppDto) -> Unit = {},
    val onDismissAlert: () -> Unit = {},
    val onUnblockApp: (InstalledAppDto) -> Unit = {},
    val onOpenActivity: (Int) -> Unit = {},
    val onOpenRules: () -> Unit = {},
    val onOpenChildProfile: (() -> Unit)? = null,
    val onRuleToggle: (String) -> Unit = {},
    val onRuleRemove: (Rule) -> Unit = {},
)

/** The colour the child page draws a member in: the theme's accent it is handed. */
object AvatarColors {
    @Suppress("UNUSED_PARAMETER")
    fun colorFor(userId: Int, name: String?, fallback: Color): Color = fallback
}
