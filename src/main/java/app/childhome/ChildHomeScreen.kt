package app.childhome

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.welleren.R
import dashboard.DashboardState
import java.time.Instant

/** The child_home route: ChildHomeContent under the four tabs, loaded on entry and refreshed live. */
@Composable
fun ChildHomeScreen(navController: NavController) {
    val viewModel: ChildHomeViewModel = viewModel()
    val context = LocalContext.current
    val state = viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.refresh()
        viewModel.startLiveRefresh()
    }
    val selectedTab = remember { mutableIntStateOf(0) }
    val activityTab = remember { mutableIntStateOf(0) }
    val now = remember { mutableStateOf(Instant.now()) }
    val showHint = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    val showPinDialog = remember { mutableStateOf(false) }
    val pausedUntil = remember { mutableStateOf(viewModel.pausedUntil()) }
    val showPauseDialog = remember { mutableStateOf(false) }
    LaunchedEffect(pausedUntil.value) { DelayedUpdate(viewModel, pausedUntil).run() }
    val open: (Intent) -> Unit = { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    Scaffold(topBar = {
        TabRow(selectedTabIndex = selectedTab.intValue) {
            listOf(R.string.child_home_tab_home, R.string.child_home_tab_tasks, R.string.child_home_tab_activity, R.string.child_home_tab_settings)
                .forEachIndexed { i, label ->
                    Tab(selected = selectedTab.intValue == i, onClick = { selectedTab.intValue = i }, text = { Text(stringResource(label)) })
                }
        }
    }) { padding ->
        ChildHomeContent(
            padding, false, viewModel, selectedTab, state, false, false, DashboardState(), 0, 1,
            onFixProtection = { open(Intent(Settings.ACTION_SETTINGS)) },
            onOpenProfile = { selectedTab.intValue = 3 },
            onOpenLink = { open(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
            onOpenRewards = { navController.navigate("child_coin_shop") },
            activityTab = activityTab,
            onProtectedAction = { open(Intent(Settings.ACTION_SETTINGS)) },
            onOpenNotifications = { navController.navigate("child_messages") },
            onOpenHelp = { navController.navigate("child_inbox_decisions") },
            onSignOut = { viewModel.logout { navController.navigate("welcome") { popUpTo(0) } } },
            now = now,
            showHint = showHint,
            onShortcutClick = { navController.navigate("child_unblock_request") },
            pendingAction = pendingAction,
            showPinDialog = showPinDialog,
            pausedUntil = pausedUntil,
            showPauseDialog = showPauseDialog,
        )
    }
}
