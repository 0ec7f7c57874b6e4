package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.childhome.ChildHomeActions
import app.childhome.ChildState
import app.childhome.ChildTask
import com.welleren.R
import dashboard.DashboardState
import java.text.DateFormat
import java.time.Instant
import java.util.Date

/** The child home's first tab: today's usage, score, open tasks, waiting requests and messages. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ChildHomeDashboard(dashboardState: DashboardState, state: ChildState, now: Instant, actions: ChildHomeActions) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            if (state.dailyLimitMinutes > 0) stringResource(R.string.child_home_usage_limit, state.screenTimeUsedMinutes, state.dailyLimitMinutes)
            else stringResource(R.string.child_home_usage, state.screenTimeUsedMinutes),
        )
        Text(stringResource(R.string.child_home_score, state.productivityScore))
        Text(stringResource(R.string.child_home_open_tasks, state.tasks.count { !it.completed }))
        Text(stringResource(R.string.child_home_pending_requests, state.pendingUnblockCount))
        Text(stringResource(R.string.child_home_unread, state.unreadMessages))
        state.error?.let { Text(it) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = actions.onOpenTasks) { Text(stringResource(R.string.child_home_tab_tasks)) }
            Button(onClick = actions.onRefresh) { Text(stringResource(R.string.child_home_refresh)) }
            Button(onClick = actions.onOpenRewards) { Text(stringResource(R.string.child_coin_shop_title)) }
        }
        actions.shortcut()
    }
}

/** The child's tasks: each open one can be marked done; done ones show whether they await approval. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ChildTaskBoard(
    tasks: List<ChildTask>,
    locked: Boolean,
    onRefresh: () -> Unit,
    onOpen: (Int) -> Unit,
    rewardPoints: Int,
    onComplete: (Int) -> Unit,
    onSkip: (Int) -> Unit,
    onUndo: (Int) -> Unit,
    onSubmit: (ChildTask, String) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.child_home_coins, rewardPoints))
        LazyColumn {
            items(tasks, key = { it.id }) { task ->
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(task.title, Modifier.weight(1f))
                    when {
                        task.status == "approved" -> Text(stringResource(R.string.child_task_approved))
                        task.completed || task.status == "completed" -> Text(stringResource(R.string.child_task_waiting))
                        !locked -> Button(onClick = { onComplete(task.id) }) { Text(stringResource(R.string.child_task_done)) }
                    }
                }
            }
        }
    }
}

/** The activity tab's two sections. */
@Composable
fun ChildActivityTab(selected: Int, onSelect: (Int) -> Unit) {
    TabRow(selectedTabIndex = selected) {
        listOf(R.string.child_activity_today, R.string.child_activity_week).forEachIndexed { i, label ->
            Tab(selected = selected == i, onClick = { onSelect(i) }, text = { Text(stringResource(label)) })
        }
    }
}

/** The settings tab: protected settings, profile, notifications, help, sign-out and the pause. */
@Composable
fun ChildSettingsTab(
    state: ChildState,
    onProtectedSettings: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenHelp: () -> Unit,
    onSignOut: () -> Unit,
    onOpenAppearance: (() -> Unit)?,
    pausedUntil: Long?,
    onStartPause: () -> Unit,
    onEndPause: () -> Unit,
    onOpenStudyMode: (() -> Unit)?,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        state.profile.name?.let { Text(it) }
        TextButton(onClick = onProtectedSettings) { Text(stringResource(R.string.child_settings_protected)) }
        TextButton(onClick = onOpenProfile) { Text(stringResource(R.string.child_settings_profile)) }
        TextButton(onClick = onOpenNotifications) { Text(stringResource(R.string.child_settings_notifications)) }
        TextButton(onClick = onOpenHelp) { Text(stringResource(R.string.child_settings_help)) }
        onOpenAppearance?.let { TextButton(onClick = it) { Text(stringResource(R.string.child_home_set_appearance_child)) } }
        onOpenStudyMode?.let { TextButton(onClick = it) { Text(stringResource(R.string.child_settings_study_mode)) } }
        if (pausedUntil != null) {
            Text(stringResource(R.string.child_settings_paused_until, DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(pausedUntil))))
            Button(onClick = onEndPause) { Text(stringResource(R.string.child_settings_end_pause)) }
        } else {
            Button(onClick = onStartPause) { Text(stringResource(R.string.child_settings_pause)) }
        }
        TextButton(onClick = onSignOut) { Text(stringResource(R.string.child_settings_sign_out)) }
    }
}

/** Asks for the parent PIN; [onSuccess] runs once [onVerify] accepts it. [options] are the pause lengths granted (minutes). */
@Composable
fun PinDialog(
    title: String? = null,
    onVerify: (String) -> Boolean,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    options: List<Int> = emptyList(),
) {
    var pin by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title ?: stringResource(R.string.pin_dialog_title)) },
        text = {
            Column {
                options.firstOrNull()?.let { Text(stringResource(R.string.pin_dialog_minutes, it)) }
                OutlinedTextField(value = pin, onValueChange = { pin = it; wrong = false }, label = { Text(stringResource(R.string.pin_dialog_title)) })
                if (wrong) Text(stringResource(R.string.pin_dialog_wrong))
            }
        },
        confirmButton = { Button(onClick = { if (onVerify(pin)) onSuccess() else wrong = true }) { Text(stringResource(R.string.pin_dialog_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.pin_dialog_cancel)) } },
    )
}

/** The home tab's shortcut: ask a parent for more time. */
@Composable
fun ChildHomeShortcut(onClick: () -> Unit) {
    Button(onClick = onClick) { Text(stringResource(R.string.child_home_request_more_time_child)) }
}
