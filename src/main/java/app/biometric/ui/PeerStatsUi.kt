/*
 * Renders a peer-settings card and a biometric-stats card in Compose, with helpers for resources
 * and matrices. PeerSection collects a PeerViewModel's device-owner settings, refreshes once, and
 * shows toggles for peer benchmarks and birth-year sharing and narrowing, each wired back to a
 * view-model setter. StatsSection loads peer data for a device count and draws the user's average
 * against the peers' average as proportional bars, followed by percentile and cohort text.
 * parsePeerStats turns a loosely typed map into PeerData, and the resource helpers resolve strings
 * through currentResources.
 */
package app.biometric.ui

import android.opengl.Matrix
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welleren.R
import app.dashboard2.PeerData
import app.dashboard2.PeerViewModel
import app.dashboard2.StatsViewModel
import app.theme.LocalAppColors

@Composable
fun PeerSection(
    isDeviceOwner: Boolean = true,
    isPrivileged: Boolean = true,
    viewModel: PeerViewModel = viewModel()
) {
    // collectAsState makes the section recompose whenever the view model emits new settings.
    val deviceSettings by viewModel.deviceOwnerSettings.collectAsState()
    // Keyed on Unit, so refresh runs once when the section enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }

    // Null here means the peer toggle is hidden, either because the caller is not the device owner
    // or because the setting itself is null.
    val peerOptIn = if (isDeviceOwner) deviceSettings.peerBenchmarksOptIn else null
    // A null birth-year flag means that toggle is absent, so this group shows only when privileged
    // and at least one of the two flags is non-null.
    val showAdultContent = isPrivileged &&
        (deviceSettings.allowBirthYearSharing != null || deviceSettings.allowBirthYearNarrowing != null)

    // When neither group would show, the info icon and the card are both omitted.
    if (peerOptIn != null || showAdultContent) {
        // The peer info text wins whenever the peer toggle is shown, even if the birth-year group
        // is shown as well.
        InfoIcon(
            text = getStringResource(
                if (peerOptIn != null) R.string.peer_settings_info
                else R.string.birth_year_settings_info
            )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .surfaceCard(LocalAppColors.current)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (peerOptIn != null) {
                // The switch stays disabled until cards have loaded and outside parent mode; the
                // warning below explains the first case.
                ToggleRow(
                    title = getStringResource(R.string.peer_settings_title),
                    desc = getStringResource(R.string.peer_settings_desc),
                    checked = peerOptIn,
                    enabled = deviceSettings.areCardsLoaded && !deviceSettings.isParentMode,
                    onCheckedChange = viewModel::setPeer
                )

                if (!deviceSettings.areCardsLoaded) {
                    Text(
                        text = getStringResource(R.string.peer_settings_warning),
                        color = LocalAppColors.current.textSecondary,
                        fontSize = 12.sp
                    )
                }
            }

            if (showAdultContent) {
                if (peerOptIn != null) {
                    // Drawn only when both groups are present, so it always sits between them.
                    HorizontalDivider(color = LocalAppColors.current.progressBarBackground)
                }

                Text(
                    text = getStringResource(R.string.birth_year_settings_warning),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp
                )

                // Each birth-year toggle appears only when its own flag is non-null.
                deviceSettings.allowBirthYearSharing?.let { checked ->
                    ToggleRow(
                        title = getStringResource(R.string.birth_year_sharing_title),
                        desc = getStringResource(R.string.birth_year_sharing_desc),
                        checked = checked,
                        enabled = !deviceSettings.isParentMode,
                        onCheckedChange = { viewModel.setBirthYearSharing(it) }
                    )
                }

                deviceSettings.allowBirthYearNarrowing?.let { checked ->
                    ToggleRow(
                        title = getStringResource(R.string.birth_year_narrowing_title),
                        desc = getStringResource(R.string.birth_year_narrowing_desc),
                        checked = checked,
                        enabled = !deviceSettings.isParentMode,
                        onCheckedChange = { viewModel.setBirthYearNarrowing(it) }
                    )
                }
            }

            // The error sits inside the card, so it is visible only when at least one group makes
            // the card render.
            deviceSettings.errorMessage?.let { error ->
                Text(
                    text = error,
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp
                )
            }
        }
    }
}

@Composable
fun ToggleRow(
    title: String,
    desc: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all leftover width, which keeps the switch at the row's
        // end.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                text = desc,
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp
            )
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

@Composable
fun StatsSection(
    deviceCount: Int,
    viewModel: StatsViewModel = viewModel()
) {
    val state by viewModel.peerData.collectAsState()
    // Keyed on deviceCount: a new count cancels the running effect and calls load again.
    LaunchedEffect(deviceCount) { viewModel.load(deviceCount) }

    // The card stays hidden while loading, and when there is neither data nor an insufficient-data
    // flag.
    if (!state.isLoading && (state.data != null || state.insufficientData)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .surfaceCard(LocalAppColors.current)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = getStringResource(R.string.biometric_stats_title),
                color = LocalAppColors.current.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

            val data = state.data

            // The state-level insufficient flag takes precedence over any data the state also
            // holds.
            if (state.insufficientData) {
                Text(
                    text = getStringResource(R.string.biometric_stats_insufficient),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 13.sp
                )
            } else if (data == null) {
                // Nothing to show
            } else if (data.insufficientData) {
                Text(
                    text = getStringResource(R.string.biometric_stats_no_peer_data),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 13.sp
                )
            } else {
                // The larger average is floored at 1 so the divisions below never divide by zero.
                // With userAvg 30 and peerAvg 60, maxV is 60, ownRatio is 0.5 and peerRatio is
                // 1.0. With both at 0, maxV is 1 and both ratios are 0.
                val maxV = data.peerAvg.coerceAtLeast(data.userAvg).coerceAtLeast(1)
                val ownRatio = data.userAvg.toFloat() / maxV.toFloat()
                val peerRatio = data.peerAvg.toFloat() / maxV.toFloat()

                InfoText(getFormattedString(R.string.biometric_stats_yours, data.userAvg), ownRatio, LocalAppColors.current.primary)
                InfoText(getFormattedString(R.string.biometric_stats_peers, data.peerAvg), peerRatio, LocalAppColors.current.textSecondary)

                Text(
                    text = getFormattedString(R.string.biometric_stats_percentile, data.percentile),
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 13.sp
                )

                // The global-fallback message replaces the cohort text entirely.
                val trendMsg = if (data.usedGlobalFallback) {
                    getStringResource(R.string.biometric_stats_global_fallback)
                } else {
                    // When either birth-year bound is null (and they are not equal), the text
                    // below is an empty string, but the Text is still placed.
                    val participants = data.totalParticipants
                    val rangeEnd = data.birthYearRangeEnd
                    val rangeStart = data.birthYearRangeStart
                    // A single birth year or a range of years, depending on the cohort bounds
                    if (rangeStart != null && rangeStart == rangeEnd) {
                        // participants is passed twice: once as the quantity that picks the plural
                        // form, once as a format argument. For example, 12 participants with both
                        // bounds at 1990 gives the single-year form.
                        getPluralString(R.plurals.biometric_stats_participants_year, participants, participants, rangeStart)
                    } else if (rangeStart != null && rangeEnd != null) {
                        // This branch is reached only with two non-null bounds that differ, such
                        // as 1988 to 1992.
                        getPluralString(R.plurals.biometric_stats_participants_range, participants, participants, rangeStart, rangeEnd)
                    } else {
                        ""
                    }
                }

                Text(
                    text = trendMsg,
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 11.sp
                )
            }
        }
    }
}

@Composable
fun InfoText(text: String, ratio: Float, barColor: Color) {
    Column {
        Text(
            text = text,
            color = LocalAppColors.current.textSecondary,
            fontSize = 12.sp
        )
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth()
                .height(8.dp)
                .background(LocalAppColors.current.progressBarBackground, RoundedCornerShape(4.dp))
        ) {
            // The fraction is clamped to 0..1, so the filled bar never exceeds its track or goes
            // negative.
            Box(
                modifier = Modifier.fillMaxWidth(ratio.coerceIn(0f, 1f))
                    .fillMaxHeight()
                    .background(barColor, RoundedCornerShape(4.dp))
            )
        }
    }
}

/**
 * Any Number is accepted and truncated by toInt, so 42.9 becomes 42. Missing or non-numeric values
 * become 0, except the birth-year bounds, which stay null. The two flags are true only for a
 * Boolean true; the string "true" yields false.
 */
fun parsePeerStats(r: Map<String, Any?>): PeerData {
    return PeerData(
        userAvg = (r["user_avg_minutes"] as? Number)?.toInt() ?: 0,
        peerAvg = (r["peer_avg_minutes"] as? Number)?.toInt() ?: 0,
        percentile = (r["percentile"] as? Number)?.toInt() ?: 0,
        insufficientData = r["insufficient_peer_data"] == true,
        totalParticipants = (r["participants"] as? Number)?.toInt() ?: 0,
        birthYearRangeStart = (r["birth_year_min"] as? Number)?.toInt(),
        birthYearRangeEnd = (r["birth_year_max"] as? Number)?.toInt(),
        usedGlobalFallback = r["used_global_fallback"] == true
    )
}

@Composable
fun getPluralString(resId: Int, quantity: Int, vararg formatArgs: Any): String {
    // quantity only selects the plural form; formatArgs fill the placeholders separately.
    return currentResources().getQuantityString(resId, quantity, *formatArgs)
}

// Rotates the matrix by rotDeg degrees around the centre of the unit square.
fun setRotationMatrix(rotationMatrix: FloatArray, rotDeg: Float) {
    // The matrix is changed in place and combined with its current contents, so a caller wanting a
    // pure rotation must load identity first. translateM and rotateM post-multiply, so a point is
    // first moved by -0.5, then rotated about z, then moved back. Rotating by 90 degrees therefore
    // leaves (0.5, 0.5) fixed.
    Matrix.translateM(rotationMatrix, 0, 0.5f, 0.5f, 0f)
    Matrix.rotateM(rotationMatrix, 0, rotDeg, 0f, 0f, 1f)
    Matrix.translateM(rotationMatrix, 0, -0.5f, -0.5f, 0f)
}

// Mirrors the matrix around the horizontal centre line of the unit square.
fun flipVertical(matrix: FloatArray) {
    // With the same post-multiplied order, a point's y becomes 1 - y, for example 0.2 becomes 0.8,
    // while x and z are unchanged.
    Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
    Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
    Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0f)
}

@Composable
fun getStringResource(resId: Int): String {
    // Marked composable because it reads currentResources, so it can only be called during
    // composition.
    return currentResources().getString(resId)
}

@Composable
fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
    return currentResources().getString(resId, *formatArgs)
}
