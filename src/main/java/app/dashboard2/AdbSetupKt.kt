/*
 * Shows a setup screen that guides the user through granting this app device-admin and
 * device-owner status with ADB commands. SetupScreen reads both statuses from DeviceOwnerPolicy at
 * first composition and then polls them every two seconds, keeping them in Compose state. The
 * flags flow into SetupScreenContent, which always shows a status card and then either a
 * completion card or the full instructions. The command rows show fixed adb command strings and
 * copy them through copyToClipboard. The helper composables take their styling from LocalAppColors
 * and the Tone palette.
 */
@file:JvmName("AdbSetupKt")

package app.dashboard2

import app.biometric.ui.ToneIcon
import com.welleren.R
import app.biometric.ui.SectionHeader
import app.biometric.ui.surfaceCard
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.service.DeviceOwnerPolicy
import kotlinx.coroutines.delay
import java.security.MessageDigest
import java.util.Base64

/**
 * Replaces the primary clip with the text as a plain-text clip, then shows a short toast. Because
 * the toast is inside also, it runs only after setPrimaryClip returns, and the function returns
 * that call's Unit result.
 */
fun copyToClipboard(context: Context, text: String) =
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("WelleRen ADB", text))
        .also { Toast.makeText(context, context.getString(R.string.adb_copied), Toast.LENGTH_SHORT).show() }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupScreen(onBack: () -> Unit) {
    val context  = LocalContext.current
    // Reading the flag synchronously here lets the first frame show the real status instead of
    // waiting up to two seconds for the polling loop.
    var isDeviceOwner by remember { mutableStateOf(DeviceOwnerPolicy.isDeviceOwner(context)) }
    // Any exception from the policy lookup is turned into false, so the admin row shows as missing
    // rather than crashing the screen.
    var isAdminActive by remember { mutableStateOf(
        try {
            DeviceOwnerPolicy.getDevicePolicyManager(context)
                .isAdminActive(DeviceOwnerPolicy.getAdminComponent(context))
        } catch (e: Exception) {
            false
        }
    )}

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. A device-owner or admin change made over adb while the screen is open shows
    // up within about two seconds.
    LaunchedEffect(Unit) {
        while (true) {
            // Writing to a mutableStateOf triggers recomposition only when the new value differs
            // from the old one, so unchanged polls cost nothing visible.
            isDeviceOwner = DeviceOwnerPolicy.isDeviceOwner(context)
            isAdminActive = try {
                DeviceOwnerPolicy.getDevicePolicyManager(context)
                    .isAdminActive(DeviceOwnerPolicy.getAdminComponent(context))
            } catch (e: Exception) {
                false
            }
            // The delay is the loop's only suspension point, so this is where cancellation ends
            // the otherwise endless loop.
            delay(2_000)
        }
    }

    // While setup is pending the SHA-256 fingerprint of the signing certificate is read;
    // the remembered preview bitmap itself always stays null.
    val bitmap: Bitmap? = remember(isDeviceOwner) {
        // isDeviceOwner is the remember key, so this block runs again whenever the owner status
        // flips.
        if (!isDeviceOwner) {
            runCatching {
                val pi = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                )
                pi.signingInfo?.apkContentsSigners?.firstOrNull()?.let { cert ->
                    MessageDigest.getInstance("SHA-256").digest(cert.toByteArray())
                        .takeIf { it.isNotEmpty() }
                        ?.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
                }
            }
        }
        null
    }

    val colors = LocalAppColors.current
    // The Scaffold's inner padding is applied before verticalScroll, so scrolled content starts
    // below the top bar instead of underneath it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.setup_title), color = colors.textPrimary) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                    }
                },
            )
        },
        containerColor = colors.background,
    ) { padding ->
        Column(modifier = Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            // The bitmap passed down is the remembered value, which is null, so ScreenshotPreview
            // shows its placeholder text.
            SetupScreenContent(isDeviceOwner, isAdminActive, bitmap, context)
        }
    }
}

/**
 * The status card is always drawn first. Below it, the order is: step-one title and card, the
 * copyable commands, six numbered adb steps, then the step-three card and the preview.
 */
@Composable fun SetupScreenContent(isDeviceOwner: Boolean, isAdminActive: Boolean, bitmap: Bitmap?, context: Context) {
    StatusSection(isDeviceOwner, isAdminActive)
    if (isDeviceOwner) {
        StepCard(
            title = stringResource(R.string.setup_complete),
            body  = stringResource(R.string.setup_complete_desc),
            color = Tone.OK,
        )
        // Returning early from the composable means none of the instruction cards are composed
        // once the app is device owner; only the status card and completion card remain.
        return
    }

    SectionTitle(stringResource(R.string.setup_step1_section))
    StepCard(
        title = stringResource(R.string.setup_step1_title),
        body  = stringResource(R.string.setup_step1_desc),
        color = Tone.PRIMARY,
    )
    // The context is passed down only so the copy buttons can reach the clipboard service and show
    // the toast.
    DeviceOwnerStep(context)

    // The six strings are numbered 1 to 6 by NumberedSteps according to their position in this
    // list, so reordering the list renumbers the steps.
    NumberedSteps(
        listOf(
            stringResource(R.string.setup_adb_step1),
            stringResource(R.string.setup_adb_step2),
            stringResource(R.string.setup_adb_step3),
            stringResource(R.string.setup_adb_step4),
            stringResource(R.string.setup_adb_step5),
            stringResource(R.string.setup_adb_step6),
        )
    )

    SectionTitle(stringResource(R.string.setup_step3_section))
    StepCard(
        title = stringResource(R.string.setup_step3_title),
        body  = stringResource(R.string.setup_step3_desc),
        color = Tone.PRIMARY,
    )
    ScreenshotPreview(bitmap)
}

/**
 * Each row pairs a monospace command with a copy button. weight(1f) gives the text all the width
 * the button does not use, so long commands wrap and the button stays at the right edge.
 */
@Composable fun DeviceOwnerStep(ctx: Context) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(colors, background = colors.surface)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text       = deviceOwnerCommand,
                modifier   = Modifier.weight(1f),
                color      = colors.textPrimary,
                fontSize   = 12.sp,
                fontFamily = FontFamily.Monospace,
            )
            // The button copies the same constant the row displays, so the shown text and the
            // copied text cannot drift apart.
            IconButton(onClick = { copyToClipboard(ctx, deviceOwnerCommand) }) {
                Icon(Icons.Filled.ContentCopy, contentDescription = null, tint = colors.textPrimary)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text       = batteryStatsCommand,
                modifier   = Modifier.weight(1f),
                color      = colors.textPrimary,
                fontSize   = 12.sp,
                fontFamily = FontFamily.Monospace,
            )
            IconButton(onClick = { copyToClipboard(ctx, batteryStatsCommand) }) {
                Icon(Icons.Filled.ContentCopy, contentDescription = null, tint = colors.textPrimary)
            }
        }
    }
}

/**
 * Built by concatenation when the file's properties are initialised. The text after the slash is
 * the admin receiver component that dpm set-device-owner is asked to promote.
 */
val deviceOwnerCommand: String =
    "adb shell dpm set-device-owner " +
    "example.vendor.app" + "/com.welleren.dpc.WelleRenDeviceAdminReceiver"

/**
 * Uses pm grant to give the named package the BATTERY_STATS permission from the shell.
 */
val batteryStatsCommand: String = "adb shell pm grant example.vendor.app android.permission.BATTERY_STATS"

/**
 * The card background comes from the tone's container color and the title from its content color,
 * while the body always uses the theme's secondary text color.
 */
@Composable private fun StepCard(title: String, body: String, color: Tone) {
    val colors = LocalAppColors.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(colors, background = color.containerColor())
            .padding(14.dp),
    ) {
        Column {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = color.contentColor())
            Spacer(Modifier.size(6.dp))
            Text(body, fontSize = 13.sp, color = colors.textSecondary)
        }
    }
}

/**
 * With a bitmap, the image fills the card width and ContentScale.Fit keeps its aspect ratio.
 * Without one, a warning-colored placeholder is shown instead.
 */
@Composable
fun ScreenshotPreview(bitmap: Bitmap?) {
    val colors   = LocalAppColors.current
    Box(
        modifier = Modifier.fillMaxWidth().surfaceCard(colors).padding(14.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (bitmap != null) {
            Image(
                bitmap  = bitmap.asImageBitmap(),
                contentDescription = stringResource(R.string.setup_preview_desc),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentScale = ContentScale.Fit)
        } else {
            Text(stringResource(R.string.setup_screenshot_placeholder),
                modifier = Modifier.padding(24.dp),
                color = Tone.WARN.contentColor(), fontSize = 13.sp)
        }
    }
}

@Composable private fun SectionTitle(text: String) {
    SectionHeader(text)
}

/**
 * Both rows are always shown, with the admin row above the owner row, regardless of whether either
 * check passed.
 */
@Composable private fun StatusSection(isDeviceOwner: Boolean, isAdminActive: Boolean) {
    val colors   = LocalAppColors.current
    Box(modifier = Modifier.fillMaxWidth().surfaceCard(colors).padding(16.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            StatusRow(
                label = stringResource(R.string.setup_role_device_admin),
                ok = isAdminActive,
            )
            StatusRow(
                label = stringResource(R.string.setup_role_device_owner),
                ok = isDeviceOwner,
            )
        }
    }
}

@Composable fun StatusRow(label: String, ok: Boolean) {
    // The single ok flag chooses the icon, the tone color and the status label together, so the
    // three always agree.
    val color = if (ok) Tone.OK else Tone.WARN
    val colors = LocalAppColors.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        ToneIcon(if (ok) Icons.Filled.CheckCircle else Icons.Filled.Warning, color, 32)
        Spacer(Modifier.size(12.dp))
        Text(label, color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // The weighted spacer pushes the status label to the far end of the row, whatever the
        // length of the role label.
        Spacer(Modifier.weight(1f))
        Text(
            if (ok) stringResource(R.string.setup_status_ok) else stringResource(R.string.setup_status_missing),
            color = color.contentColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Each item gets a circular badge showing its zero-based index plus one. An empty list still draws
 * the surrounding card, but with no rows.
 */
@Composable private fun NumberedSteps(items: List<String>) {
    val colors = LocalAppColors.current
    Box(modifier = Modifier.fillMaxWidth().surfaceCard(colors).padding(14.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items.forEachIndexed { i, item ->
                Row {
                    Box(
                        modifier = Modifier.size(24.dp).background(Tone.PRIMARY.containerColor(), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("${i + 1}", color = Tone.PRIMARY.contentColor(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.size(12.dp))
                    Text(item, modifier = Modifier.weight(1f), color = colors.textPrimary, fontSize = 14.sp)
                }
            }
        }
    }
}
