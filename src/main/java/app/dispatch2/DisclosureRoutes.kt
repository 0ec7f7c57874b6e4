package app.dispatch2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.biometric.ui.DialogButton
import app.calllog.StatusScaffold
import app.childhome.AdminStatusCoroutine
import app.childhome.PermissionType
import app.permissions.PermissionGuard
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.service.DeviceOwnerPolicy
import kotlinx.coroutines.CoroutineScope
import onboarding.OnboardingScreen

/** monitoring_disclosure?mode=: what the app does on this phone (OnboardingScreen's cards), then on to pairing. */
@Composable
internal fun MonitoringDisclosureScreen(signedIn: Boolean, onContinue: () -> Unit, onBack: () -> Unit) {
    StatusScaffold(
        title = stringResource(R.string.monitoring_disclosure_title),
        onBack = onBack,
        primaryButton = DialogButton(stringResource(R.string.onboarding_continue), onContinue),
    ) {
        Column { OnboardingScreen(signedIn, true).invoke(this) }
    }
}

/**
 * permission_onboarding: device admin (AdminStatusCoroutine; opens device_owner_setup) and the
 * permissions PermissionGuard finds missing (each opens its system setting), checked again on
 * every return to the screen; Continue goes on to the session's home route.
 */
@Composable
internal fun PermissionOnboardingScreen(onDeviceOwnerSetup: () -> Unit, onContinue: () -> Unit) {
    val context = LocalContext.current
    val adminActive = remember { mutableStateOf(false) }
    val missing = remember { mutableStateOf(PermissionGuard.of(context).getMissingPermissions()) }
    val resumed = remember { mutableIntStateOf(0) }
    LifecycleResumeEffect(Unit) {
        resumed.intValue++
        missing.value = PermissionGuard.of(context).getMissingPermissions()
        onPauseOrDispose {}
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(resumed.intValue, block = AdminStatusCoroutine(
        DeviceOwnerPolicy.getDevicePolicyManager(context), DeviceOwnerPolicy.getAdminComponent(context), context, adminActive, null,
    ) as suspend CoroutineScope.() -> Unit)
    val open: (Intent) -> Unit = { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    StatusScaffold(
        title = stringResource(R.string.permission_onboarding_title),
        primaryButton = DialogButton(stringResource(R.string.onboarding_continue), onContinue),
    ) {
        PermissionRow(stringResource(R.string.setup_role_device_admin), adminActive.value, onDeviceOwnerSetup)
        PermissionRow(stringResource(R.string.permission_usage_access), PermissionType.USAGE_ACCESS !in missing.value) {
            open(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        PermissionRow(stringResource(R.string.permission_overlay), PermissionType.OVERLAY !in missing.value) {
            open(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
        }
    }
}

@Composable
private fun PermissionRow(label: String, ok: Boolean, onOpen: () -> Unit) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = colors.textPrimary)
        Text(stringResource(if (ok) R.string.setup_status_ok else R.string.setup_status_missing), color = if (ok) colors.success else colors.warning)
    }
}
