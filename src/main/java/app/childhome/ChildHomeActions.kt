package app.childhome

import androidx.compose.runtime.Composable

/** The callbacks the child home's dashboard tab calls. */
class ChildHomeActions(
    val onRefresh: () -> Unit,
    val onOpenTask: (Int) -> Unit,
    val onOpenHome: () -> Unit,
    val onOpenTasks: () -> Unit,
    val onShowHint: () -> Unit,
    val onDismissWarning: () -> Unit,
    val onFixProtection: () -> Unit,
    val onOpenProfile: () -> Unit,
    val onOpenLink: (String) -> Unit,
    val onOpenRewards: () -> Unit,
    val shortcut: @Composable () -> Unit,
)
