/*
 * Renders the child home screen body from state that the caller owns and passes in, such as the
 * selected tab, dialog flags, the pending action and pausedUntil. The caller sees every write made
 * here. It reads uiState to choose between a loading spinner and the content. The content has
 * optional status cards above a body picked by selectedTab. Device admin status is read from
 * DevicePolicyManager when the admin card enters composition, again in an effect, and on each
 * resume. Protected settings actions are parked in pendingAction and run only after the unlock PIN
 * dialog succeeds.
 */
package app.childhome

import app.biometric.ui.alertSurface
import app.biometric.ui.toneButtonColors
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import dashboard.DashboardState
import app.family.ui.Tone
import app.pause.defaultPauseOptions
import app.screens.ChildActivityTab
import app.screens.ChildBanner
import app.screens.ChildHomeDashboard
import app.screens.ChildHomeShortcut
import app.screens.ChildSettingsTab
import app.screens.ChildTaskBoard
import app.screens.PinDialog
import app.theme.LocalAppColors
import app.theme.LocalAppFontFamily
import app.theme.LocalChildBanner
import com.welleren.R
import com.welleren.service.isDeviceOwner
import java.time.Instant
import kotlinx.coroutines.launch

/**
 * Body of the child home screen: status cards, the selected tab and the PIN dialogs.
 */
@Composable
fun ChildHomeContent(
    padding: PaddingValues,
    showBanner: Boolean,
    viewModel: ChildHomeViewModel,
    selectedTab: MutableIntState,
    uiState: State<ChildState>,
    hideStatusCards: Boolean,
    isParentView: Boolean,
    dashboardState: DashboardState,
    homeTab: Int,
    tasksTab: Int,
    onFixProtection: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenLink: (String) -> Unit,
    onOpenRewards: () -> Unit,
    activityTab: MutableIntState,
    onProtectedAction: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenHelp: () -> Unit,
    onSignOut: () -> Unit,
    now: State<Instant>,
    showHint: MutableState<Boolean>,
    onShortcutClick: () -> Unit,
    pendingAction: MutableState<(() -> Unit)?>,
    showPinDialog: MutableState<Boolean>,
    pausedUntil: MutableState<Long?>,
    showPauseDialog: MutableState<Boolean>,
) {
    // The banner is only shown on the home tab
    if (showBanner && selectedTab.intValue == 0) {
        // LocalChildBanner can be null. In that case nothing is drawn even when showBanner is
        // true, and the rest of the screen is unaffected.
        val banner = LocalChildBanner.current
        if (banner != null) {
            ChildBanner(banner, Modifier.fillMaxSize())
        }
    }
    // While isLoading is true, only a centered spinner shows. The status cards, tabs and both PIN
    // dialogs sit in the else branch, so a dialog flag that is already true waits until loading
    // ends.
    if (uiState.value.isLoading) {
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = LocalAppColors.current.accent)
        }
    } else {
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (!hideStatusCards) {
                val tab = selectedTab.intValue
                // The screen counts as supervised when the banner is on or a parent is viewing,
                // and being supervised suppresses the progress header.
                val isSupervised = showBanner || isParentView
                val warningDismissed = uiState.value.warningDismissed
                // For example, tab 0 with showBanner and isParentView both false shows the header,
                // while tab 0 with isParentView true hides it.
                val showProgressHeader = tab == 0 && !isSupervised
                // The danger card appears on every tab except home until warningDismissed turns
                // true. The home dashboard instead receives dismissWarning through its actions.
                val showWarning = !warningDismissed && tab != 0
                val onHomeTab = tab == 0
                if (showProgressHeader) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                text = stringResource(2131821234),
                                color = LocalAppColors.current.textPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = LocalAppFontFamily.current
                            )
                            // The score picks one of three resource ids. A score of 70 or more
                            // takes the first, at least 40 but under 70 takes the second, and
                            // anything lower takes the third. For example, a score of 55 resolves
                            // to the middle id.
                            val title = stringResource(
                                if (uiState.value.productivityScore >= 70) 2131821231
                                else if (uiState.value.productivityScore >= 40) 2131821233
                                else 2131821232
                            )
                            // The suffix is added only when currentStreak is 3 or more. A streak
                            // of 2 leaves only the title. A streak of 5 appends spaces, a middle
                            // dot and the formatted resource with 5 as its argument.
                            val streak = if (uiState.value.currentStreak >= 3) {
                                "  \u00b7  " + stringResource(2131821235, uiState.value.currentStreak)
                            } else {
                                ""
                            }
                            Text(
                                text = title + streak,
                                color = LocalAppColors.current.textSecondary,
                                fontSize = 13.sp
                            )
                        }
                        // The 8dp dot and the label after it both read isOnTrack for their color
                        // and text, so they always agree.
                        Box(
                            Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(
                                    if (uiState.value.isOnTrack) LocalAppColors.current.success
                                    else LocalAppColors.current.error
                                )
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(if (uiState.value.isOnTrack) 2131821277 else 2131821276),
                            color = if (uiState.value.isOnTrack) LocalAppColors.current.success
                            else LocalAppColors.current.error,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                if (showWarning) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .alertSurface(Tone.DANGER)
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(2131821270),
                            color = LocalAppColors.current.error,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(Modifier.height(8.dp))
                        Button(
                            onClick = onFixProtection,
                            shape = LocalAppColors.current.buttonShape,
                            colors = toneButtonColors(Tone.DANGER)
                        ) {
                            Text(stringResource(R.string.common_open_settings))
                        }
                    }
                }
                val context = LocalContext.current
                // Whether the device admin receiver is declared in the manifest
                val hasAdminReceiver = remember {
                    // getReceiverInfo throws when the component is not declared, and any Throwable
                    // here maps to false. MATCH_DISABLED_COMPONENTS lets a disabled receiver still
                    // count as present.
                    try {
                        context.packageManager.getReceiverInfo(
                            ComponentName(context, "com.welleren.receiver.WelleRenDeviceAdminReceiver"),
                            PackageManager.MATCH_DISABLED_COMPONENTS
                        )
                        true
                    } catch (e: Throwable) {
                        false
                    }
                }
                // The admin card appears only on the home tab and only when the receiver exists.
                // Its remembered values live inside this branch, so leaving the tab drops them and
                // returning repeats the initial check.
                if (onHomeTab && hasAdminReceiver) {
                    val adminContext = LocalContext.current
                    // The manager and the component are remembered so that the same instances
                    // serve the initial check, the effect, the lifecycle observer and the button.
                    val devicePolicyManager = remember {
                        adminContext.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                    }
                    val adminComponent = remember {
                        ComponentName(adminContext, "com.welleren.receiver.WelleRenDeviceAdminReceiver")
                    }
                    // An active device admin or device owner status counts as active. The value is
                    // computed synchronously at first composition, so the card's visibility is
                    // decided without waiting for an effect.
                    val isAdminActive = remember {
                        mutableStateOf(
                            devicePolicyManager.isAdminActive(adminComponent) || isDeviceOwner(adminContext)
                        )
                    }
                    // Keyed on Unit, this re-read runs once each time the block enters
                    // composition. It does not run on recomposition.
                    LaunchedEffect(Unit) {
                        isAdminActive.value =
                            devicePolicyManager.isAdminActive(adminComponent) || isDeviceOwner(adminContext)
                    }
                    // Reads the flag again whenever the screen resumes, such as on return from the
                    // system admin screen.
                    val lifecycleOwner = LocalLifecycleOwner.current
                    DisposableEffect(lifecycleOwner) {
                        // The observer captures the remembered manager and component, so each
                        // resume re-evaluates the same admin-or-owner condition as the initial
                        // check.
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_RESUME) {
                                isAdminActive.value =
                                    devicePolicyManager.isAdminActive(adminComponent) || isDeviceOwner(adminContext)
                            }
                        }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        // Removing the observer on dispose keeps it from outliving this block.
                        // Because the effect is keyed on lifecycleOwner, a new owner gets a fresh
                        // observer.
                        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
                    }
                    if (!isAdminActive.value) {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .alertSurface(Tone.DANGER)
                                .padding(16.dp)
                        ) {
                            Text(
                                text = stringResource(2131821265),
                                color = LocalAppColors.current.error,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Spacer(Modifier.height(8.dp))
                            // This scope belongs to the composition, so its coroutines are
                            // cancelled when the card leaves.
                            val scope = rememberCoroutineScope()
                            // The system admin request is started with FLAG_ACTIVITY_NEW_TASK
                            // because adminContext is only known to be a Context.
                            Button(
                                onClick = {
                                    val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                                        .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    adminContext.startActivity(intent)
                                    scope.launch {
                                        // This read runs right after the launch request, before
                                        // the user can answer the system screen. The ON_RESUME
                                        // observer records the outcome when this screen comes
                                        // back.
                                        isAdminActive.value = devicePolicyManager.isAdminActive(adminComponent)
                                    }
                                },
                                shape = LocalAppColors.current.buttonShape,
                                colors = toneButtonColors(Tone.DANGER)
                            ) {
                                Text(stringResource(R.string.child_home_activate_admin))
                            }
                        }
                    }
                }
            }
            // Tab indices 0 to 3 map to the bodies below. Any other value renders nothing under
            // the status cards.
            when (selectedTab.intValue) {
                // ChildHomeActions is built positionally. Its third and fourth lambdas set
                // selectedTab to homeTab and tasksTab, so the dashboard can navigate without
                // knowing raw indices. The last slot is a composable that wraps onShortcutClick in
                // ChildHomeShortcut.
                0 -> ChildHomeDashboard(
                    dashboardState,
                    uiState.value,
                    now.value,
                    ChildHomeActions(
                        { viewModel.refresh() },
                        { viewModel.openTask(it) },
                        { selectedTab.intValue = homeTab },
                        { selectedTab.intValue = tasksTab },
                        { showHint.value = true },
                        { viewModel.dismissWarning() },
                        onFixProtection,
                        onOpenProfile,
                        onOpenLink,
                        onOpenRewards,
                        { ChildHomeShortcut(onClick = onShortcutClick) }
                    )
                )
                1 -> {
                    val tasks = uiState.value.tasks
                    val state = uiState.value
                    // Tasks are read-only while locked or restricted
                    val tasksLocked = state.restrictedFeatures.contains(ChildFeature.TASKS) ||
                        state.isLocked || state.lockReason != null
                    // Every task callback forwards straight to the view model, and submit passes
                    // both the task and the note. The lock flag computed above decides whether the
                    // board accepts changes.
                    ChildTaskBoard(
                        tasks,
                        tasksLocked,
                        { viewModel.refreshTasks() },
                        { viewModel.openTask(it) },
                        uiState.value.rewardPoints,
                        { viewModel.completeTask(it) },
                        { viewModel.skipTask(it) },
                        { viewModel.undoTask(it) },
                        { task, note -> viewModel.submitTask(task, note) }
                    )
                }
                // The activity sub-tab index is owned by the caller, so it survives switching main
                // tabs and back.
                2 -> ChildActivityTab(activityTab.intValue, { activityTab.intValue = it })
                // The settings tab receives positional arguments, two of which are null. It
                // receives the current pausedUntil value plus callbacks to open the pause dialog
                // and to end a pause.
                3 -> ChildSettingsTab(
                    uiState.value,
                    {
                        // isPinRequired is checked at click time, not at composition. When it is
                        // true, the action is stored in pendingAction and run later by the unlock
                        // dialog's onSuccess. Otherwise it runs immediately.
                        if (viewModel.isPinRequired()) {
                            pendingAction.value = onProtectedAction
                            showPinDialog.value = true
                        } else {
                            onProtectedAction()
                        }
                    },
                    onOpenProfile,
                    onOpenNotifications,
                    onOpenHelp,
                    onSignOut,
                    null,
                    pausedUntil.value,
                    { showPauseDialog.value = true },
                    {
                        // The pause is ended in the view model and pausedUntil is cleared locally,
                        // so the settings tab drops its paused state on the next recomposition.
                        viewModel.endPause()
                        pausedUntil.value = null
                    },
                    null
                )
                else -> {}
            }
        }
        // The pause dialog verifies with verifyPauseCode. On success it closes and stores the
        // value returned by startPause in pausedUntil. Dismissing only closes it, leaving
        // pausedUntil unchanged.
        if (showPauseDialog.value) {
            PinDialog(
                title = stringResource(2131821370),
                onVerify = viewModel::verifyPauseCode,
                onSuccess = {
                    showPauseDialog.value = false
                    pausedUntil.value = viewModel.startPause()
                },
                onDismiss = { showPauseDialog.value = false },
                options = defaultPauseOptions()
            )
        }
        // On success the unlock dialog closes, runs the parked action and then clears it.
        // Dismissing clears the action without running it, so a cancelled action cannot fire on a
        // later successful unlock.
        if (showPinDialog.value) {
            PinDialog(
                onVerify = viewModel::verifyUnlockCode,
                onSuccess = {
                    showPinDialog.value = false
                    pendingAction.value?.invoke()
                    pendingAction.value = null
                },
                onDismiss = {
                    showPinDialog.value = false
                    pendingAction.value = null
                }
            )
        }
    }
}
