package app.childhome

import app.childwidget.CoinWidget

/** Value object grouping the child home tab's callbacks. */
data class ChildHomeTabCallbacks(
    val onRefresh: () -> Unit,
    val onCompleteTask: (String) -> Unit,
    val onOpenTasks: () -> Unit,
    val onOpenProfile: () -> Unit,
    val onRequestMoreTime: () -> Unit,
    val onRetryDay: () -> Unit,
    val onRePair: () -> Unit,
    val onFixPermissions: () -> Unit,
    val onOpenInbox: (unreadOnly: Boolean) -> Unit,
    val onOpenStudyMode: () -> Unit,
    val coinWidget: CoinWidget,
)
