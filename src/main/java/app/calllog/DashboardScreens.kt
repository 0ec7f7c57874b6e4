/*
 * Renders the organization dashboard in Jetpack Compose from a single DashboardState and works out
 * its summary figures during composition. showDashboard is the entry point. It shows either a
 * full-screen error, or a header followed by an onboarding empty state or by quick actions, stat
 * cards, a team summary, the attention lists and the activity section, with the recent activity
 * feed at the bottom. The smaller composables share showCard and showInfoRow for layout and read
 * colors from LocalAppColors. Block, employee and offline counts are recomputed from the state's
 * lists on each recomposition rather than stored. A saveable-state provider and a helper that
 * folds network usage buckets into per-package byte totals complete the file.
 */
package app.calllog

import app.biometric.ui.toneButtonColors
import app.biometric.ui.surfaceCard
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.ShieldMoon
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto
import com.welleren.data.model.Rule
import app.family.ui.Tone
import dashboard.ActivityEvent
import dashboard.ActivityRow
import app.dashboard2.AttentionRow
import app.dashboard2.QuotaChecker
import dashboard.DashboardState
import dashboard.Device
import dashboard.DeviceBlockCount
import dashboard.EmployeeCount
import dashboard.EmptyStateContent
import dashboard.EmptyStateKind
import app.dashboard2.ChipType
import app.dashboard2.PermissionSet
import dashboard.QuickAction
import dashboard.StatCard
import app.dashboard2.TeamHealthRow
import dashboard.describeActivity
import dashboard.distractingAppKeywords
import dashboard.excludedRoleKeywords
import dashboard.formatActivityTime
import dashboard.parseIsoTimestamp
import g0.N_2
import app.theme.LocalAppColors
import app.theme.LocalHeadingFontFamily
import android.app.usage.NetworkStats.Bucket as UsageBucket
import ui.ErrorState
import ui.RetryBanner
import ui.attentionIcon
import ui.chevronIcon
import ui.formatMinutesAgo
import ui.parseTimestamp
import ui.teamsIcon
import java.time.Instant
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Builds the quick-action card from the caller's permissions. Each of the four permission names
 * adds one entry, in a fixed order, and each entry carries its own navigation callback.
 */
@Composable
fun showQuickActions(
    permissions: PermissionSet,
    onNavigateMembers: () -> Unit,
    onNavigateTeams: () -> Unit,
    onNavigateRules: () -> Unit,
    onNavigateActivities: () -> Unit,
) {
    val actions = buildList {
        if (permissions.has("manage_users")) add(QuickAction(2131821665, 2131821664, membersIcon(), onNavigateMembers))
        if (permissions.has("manage_teams")) add(QuickAction(2131821669, 2131821668, teamsIcon(), onNavigateTeams))
        if (permissions.has("manage_rules")) add(QuickAction(2131821667, 2131821666, Icons.Filled.ShieldMoon, onNavigateRules))
        if (permissions.has("view_reports")) add(QuickAction(2131821661, 2131821660, reportsIcon(), onNavigateActivities))
    }
    // Returning here means no empty card frame is drawn when the user holds none of the four
    // permissions.
    if (actions.isEmpty()) return
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth().surfaceCard(colors).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = stringResource(2131821663),
            color = colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(text = stringResource(2131821662), color = colors.textSecondary, fontSize = 12.sp)
        // Each action becomes a full-width tappable row. The click handler is placed before the
        // padding, so the whole padded area responds to taps.
        actions.forEach { action ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(colors.smallShape)
                    .background(colors.surfaceMuted)
                    .clickable(onClick = action.onClick)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Tone.PRIMARY.containerColor()),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = action.icon,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Tone.PRIMARY.contentColor(),
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // The weighted column takes the remaining width, so the chevron stays at the right
                // edge however long the texts are.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(action.titleRes),
                        color = colors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = stringResource(action.descriptionRes),
                        color = colors.textSecondary,
                        fontSize = 11.sp,
                    )
                }
                Icon(
                    imageVector = chevronIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = colors.textSecondary,
                )
            }
        }
    }
}

/**
 * Lists attention rows under a card whose header chevron calls onViewAll. Tapping a row passes
 * that row's deviceId to onDeviceClick, and the row's description is the name of its reason
 * constant.
 */
@Composable
fun showDeviceList(
    items: List<AttentionRow>,
    onDeviceClick: (Int) -> Unit,
    onViewAll: () -> Unit,
) {
    showCard(
        title = stringResource(2131821673),
        icon = reportsIcon(),
        action = {
            Icon(
                imageVector = chevronIcon(),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onViewAll),
            )
        },
    ) {
        items.forEach { item ->
            showInfoRow(item.employeeName, item.reason.name, { onDeviceClick(item.deviceId) })
        }
    }
}

/**
 * Maps the onboarding kind to its texts, icon and callback, then draws one centered call-to-action
 * card. The when is exhaustive, so every new EmptyStateKind needs a branch here.
 */
@Composable
fun showEmptyState(
    kind: EmptyStateKind,
    onInviteMember: () -> Unit,
    onPairDevice: () -> Unit,
    onCreateTeam: () -> Unit,
) {
    val content = when (kind) {
        EmptyStateKind.NO_EMPLOYEES -> EmptyStateContent(2131821681, 2131821680, 2131821679, membersIcon(), onInviteMember)
        EmptyStateKind.NO_MONITORED_DEVICES ->
            EmptyStateContent(2131821678, 2131821677, 2131821676, Icons.Filled.FileOpen, onPairDevice)
        EmptyStateKind.NO_TEAMS -> EmptyStateContent(2131821684, 2131821683, 2131821682, teamsIcon(), onCreateTeam)
    }
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(colors, borderColor = Tone.PRIMARY.borderColor())
            .padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Tone.PRIMARY.containerColor()),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = content.icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Tone.PRIMARY.contentColor(),
            )
        }
        Text(
            text = stringResource(content.titleRes),
            color = colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalHeadingFontFamily.current,
        )
        Text(
            text = stringResource(content.bodyRes),
            color = colors.textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        Button(
            onClick = content.onClick,
            shape = colors.smallShape,
            colors = toneButtonColors(),
        ) {
            Text(text = stringResource(content.actionRes))
        }
    }
}

/**
 * Draws the dashboard from state, deriving every figure during composition. A null members, teams
 * or activities list means not loaded: it is counted as empty, but the stat cards show the
 * not-available text instead of zero.
 */
@Composable
fun showDashboard(
    state: DashboardState,
    modifier: Modifier,
    onRetry: () -> Unit,
    onNavigateToMembers: () -> Unit,
    onNavigateToTeams: () -> Unit,
    onNavigateToRules: () -> Unit,
    onNavigateToActivity: () -> Unit,
    onNavigateToPairDevice: () -> Unit,
    onNavigateToDeviceDetail: (Int) -> Unit,
) {
    val context = LocalContext.current
    val error = state.error
    val devices = state.devices
    val members = state.members
    // The full-screen error replaces everything only when an error is set, no devices are known
    // and members is still null. If devices or members are present, the dashboard renders anyway
    // and the stale banner offers a retry instead.
    if (error != null && devices.isEmpty() && members == null) {
        ErrorState(
            onRetry = onRetry,
            modifier = modifier.fillMaxSize(),
            message = state.error,
        )
        return
    }
    // Null lists become empty for counting, while members and teams themselves stay nullable for
    // the loaded checks further down.
    val memberList = members ?: emptyList()
    val teams = state.teams
    val teamList = teams ?: emptyList()
    val colors = LocalAppColors.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        Column {
            Text(
                text = stringResource(2131822062, state.userName),
                color = colors.textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalHeadingFontFamily.current,
            )
            Spacer(modifier = Modifier.height(4.dp))
            val orgName = state.orgName
            // A blank organization name switches to a subtitle string that takes no argument.
            val subtitle = if (orgName.isNotBlank()) {
                stringResource(2131821690, orgName)
            } else {
                stringResource(2131821691)
            }
            Text(text = subtitle, color = colors.textSecondary, fontSize = 14.sp)
        }
        if (state.isStale) {
            RetryBanner(onRetry)
        }
        // Onboarding step to show once members and teams are loaded; managers and admins are not employees.
        val emptyKind: EmptyStateKind? = if (members != null && teams != null) {
            // The first missing step wins, in order: employees, devices, teams. For example, three
            // members whose roles all match excluded keywords give NO_EMPLOYEES even when devices
            // exist.
            val deviceCount = devices.size
            // The role is lower-cased and searched for each keyword as a substring, so a keyword
            // inside a longer role name also excludes the member.
            val employeeCount = memberList.count { member: OrgMember ->
                val role = member.roleName.lowercase()
                excludedRoleKeywords.none { keyword -> role.contains(keyword) }
            }
            when {
                employeeCount == 0 -> EmptyStateKind.NO_EMPLOYEES
                deviceCount == 0 -> EmptyStateKind.NO_MONITORED_DEVICES
                teamList.isEmpty() && memberList.isNotEmpty() -> EmptyStateKind.NO_TEAMS
                else -> null
            }
        } else {
            null
        }
        val activities = state.activities
        if (emptyKind != null) {
            showEmptyState(emptyKind, onNavigateToMembers, onNavigateToPairDevice, onNavigateToTeams)
        } else {
            showQuickActions(
                state.permissions,
                onNavigateToMembers,
                onNavigateToTeams,
                onNavigateToRules,
                onNavigateToActivity,
            )
            // Example: 10 members with 2 excluded roles give count 8 and the filtered label. If
            // all 10 are excluded, the filter is dropped and 10 is shown with the unfiltered
            // label.
            val employeeCount = if (memberList.isEmpty()) {
                EmployeeCount(0, false)
            } else {
                val employees = memberList.filter { member ->
                    val role = member.roleName.lowercase()
                    excludedRoleKeywords.none { keyword -> role.contains(keyword) }
                }
                val isFiltered = employees.isNotEmpty() && employees.size < memberList.size
                EmployeeCount(if (isFiltered) employees.size else memberList.size, isFiltered)
            }
            val onlineCount = devices.count { it.isOnline }
            val deviceCount = devices.size
            val activityList = activities ?: emptyList()
            val now = Instant.now()
            // Remembered per state object, so the same zone lookup is reused until a new state
            // arrives.
            val zoneOf = remember(state) { { deviceId: Int -> state.zoneFor(deviceId) } }
            // Blocks that happened today in the device's own time zone.
            val blocksToday = activityList.count { event ->
                val blockedAt = if (event.type == "app_blocked") parseTimestamp(event.timestamp) else null
                // Only app_blocked events with a parseable timestamp count. Both the event time
                // and now are converted into that device's zone before comparing dates, so "today"
                // is the device's local day.
                if (blockedAt != null) {
                    val zone = zoneOf(event.deviceId)
                    blockedAt.atZone(zone).toLocalDate() == now.atZone(zone).toLocalDate()
                } else {
                    false
                }
            }
            // Share of screen time spent in distracting apps, scaled to a 1..10 score.
            val riskScore: Int? = state.totalScreenMinutes?.let { totalMinutes ->
                if (totalMinutes > 0) {
                    val distractingMinutes = state.topApps
                        .filter { app ->
                            val appName = app.appName.lowercase()
                            distractingAppKeywords.any { keyword -> appName.contains(keyword) }
                        }
                        .sumOf { it.minutes }
                    // Example: 45 distracting of 120 total minutes is 37.5%, rounded to 38, then
                    // 3.8 is ceiled to 4. The percentage is clamped to 10..100 first, so no
                    // distracting time gives 1 and all of it gives 10. A null or zero total yields
                    // null, which is shown as not available.
                    val score = ceil((distractingMinutes * 100.0 / totalMinutes).roundToInt().coerceIn(10, 100) / 10.0).toInt()
                    score.coerceAtLeast(1)
                } else {
                    null
                }
            }
            // One not-available text is reused by every stat card whose source data has not
            // loaded.
            val notAvailable = stringResource(2131822843)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // While members is null, memberList is empty, so the card shows the not-available
                // text rather than the 0 computed above.
                StatCard(
                    stringResource(if (employeeCount.isFiltered) 2131821687 else 2131821688),
                    if (members == null) notAvailable else employeeCount.count.toString(),
                    colors.accent,
                    Modifier.weight(1f),
                )
                // Online devices are shown as a fraction of all devices, for example "3/5".
                StatCard(
                    stringResource(2131821686),
                    "$onlineCount/$deviceCount",
                    colors.success,
                    Modifier.weight(1f),
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                StatCard(
                    stringResource(2131821685),
                    if (activities == null) notAvailable else blocksToday.toString(),
                    colors.error,
                    Modifier.weight(1f),
                )
                StatCard(
                    stringResource(2131821689),
                    riskScore?.toString() ?: notAvailable,
                    colors.warning,
                    Modifier.weight(1f),
                )
            }
            // Team rows receive the organization-wide online, total and block figures, not
            // per-team ones.
            showTeamSummary(teamList, teams != null, onlineCount, deviceCount, blocksToday, onNavigateToTeams)
            val events = activities ?: emptyList()
            val nowMillis = System.currentTimeMillis()
            // Devices needing attention: many recent blocks first, then devices offline for over two hours.
            val attentionItems: List<AttentionRow> = if (devices.isEmpty()) {
                emptyList()
            } else {
                val membersById = memberList.associateBy { it.id }
                // The window is 24 hours in milliseconds, and only blocks at or after this instant
                // are counted.
                val since = nowMillis - 86_400_000L
                // Counts app_blocked events per device id inside the window. Events with
                // unparseable timestamps are skipped.
                val blocksByDevice = LinkedHashMap<Int, Int>()
                for (event in events) {
                    if (event.type == "app_blocked") {
                        val blockedAt = parseIsoTimestamp(event.timestamp)
                        if (blockedAt != null && blockedAt.toEpochMilli() >= since) {
                            blocksByDevice[event.deviceId] = (blocksByDevice[event.deviceId] ?: 0) + 1
                        }
                    }
                }
                val items = ArrayList<AttentionRow>()
                for (device in devices) {
                    // The member lookup supplies the team id. A device with no memberId, or one
                    // not in the member list, gets a null team.
                    val member = device.memberId?.let { membersById[it] }
                    // A blank label falls back to the device name.
                    val name = device.label.ifBlank { device.deviceName }
                    val blocks = blocksByDevice[device.id] ?: 0
                    // Three or more blocks in 24 hours mark the device BLOCKED. Its severity of
                    // blocks plus 1000 ranks it above every offline entry, whose score is at most
                    // 500. The continue keeps each device to one entry.
                    if (blocks >= 3) {
                        items.add(
                            AttentionRow(
                                device.id,
                                device.deviceName,
                                name,
                                member?.teamId,
                                QuotaChecker.BLOCKED,
                                blocks,
                                device.lastSeen,
                                blocks + 1000.0,
                            ),
                        )
                        continue
                    }
                    if (!device.isOnline) {
                        val lastSeenMillis = device.lastSeen?.let { parseIsoTimestamp(it) }?.toEpochMilli()
                        val offlineFor = lastSeenMillis?.let { nowMillis - it }
                        // Devices offline for less than two hours (7,200,000 ms) are not listed.
                        if (offlineFor != null && offlineFor < 7_200_000L) {
                            continue
                        }
                        // The score is hours offline capped at 500; for example, 5 hours gives
                        // 5.0. A missing or unparseable lastSeen gets the full 500, ranking it at
                        // the top of the offline entries.
                        val score = if (offlineFor != null) min(500.0, offlineFor / 3.6E6) else 500.0
                        items.add(
                            AttentionRow(
                                device.id,
                                device.deviceName,
                                name,
                                member?.teamId,
                                QuotaChecker.OFFLINE,
                                0,
                                device.lastSeen,
                                score,
                            ),
                        )
                    }
                }
                // Highest severity comes first and at most five rows are kept. Because sortedWith
                // is stable, equal severities keep the order of the device list.
                items.sortedWith(compareByDescending<AttentionRow> { it.severity }).take(5)
            }
            if (attentionItems.isNotEmpty()) {
                // The attention card's view-all chevron leads to the activity screen, while rows
                // open device detail.
                showDeviceList(attentionItems, onNavigateToDeviceDetail, onNavigateToActivity)
            }
            showActivitySection(
                state.devices,
                activities ?: emptyList(),
                state.rules ?: emptyList(),
                onNavigateToDeviceDetail,
            )
        }
        // This heading and the feed below are drawn even while an onboarding empty state is
        // showing.
        Text(
            text = stringResource(2131820664),
            color = colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = LocalHeadingFontFamily.current,
        )
        // Null means activities were not loaded and empty means loaded with none. Each case gets
        // its own message, and at most ten events are listed.
        if (activities == null) {
            Text(text = stringResource(2131822831), color = colors.warning, fontSize = 14.sp)
        } else if (activities.isEmpty()) {
            showSectionHeader(stringResource(2131822522))
        } else {
            activities.take(10).forEach { event: ActivityEvent ->
                val type = event.type
                // The first matching keyword wins, case-insensitively, so any type containing
                // "block" is colored as an error before the later checks run.
                val color = when {
                    type.contains("block", ignoreCase = true) -> colors.error
                    type.contains("alert", ignoreCase = true) -> colors.error
                    type.contains("focus", ignoreCase = true) -> colors.accent
                    type.contains("task", ignoreCase = true) -> colors.accent
                    type.contains("install", ignoreCase = true) -> colors.accent
                    else -> colors.textSecondary
                }
                ActivityRow(color, describeActivity(event, context), formatActivityTime(context, event.timestamp))
            }
        }
    }
}

/**
 * Builds the attention card from three groups: up to five offline devices, the three devices with
 * the most blocks in the past 24 hours, and up to five devices no enabled rule covers. One device
 * can appear in several groups.
 */
@Composable
fun showActivitySection(
    devices: List<Device>,
    activities: List<ActivityEvent>,
    rules: List<Rule>,
    onDeviceClick: (Int) -> Unit,
) {
    // The timestamp is remembered for as long as this composable stays composed. The 24-hour
    // window and the time-ago texts therefore stay anchored to the first composition.
    val nowMillis = remember { System.currentTimeMillis() }
    val offlineDevices = devices.filter { !it.isOnline }.take(5)
    val since = nowMillis - 86_400_000L
    val blocksByDevice = LinkedHashMap<Int, Int>()
    for (event in activities) {
        if (event.type == "app_blocked") {
            val blockedAt = parseIsoTimestamp(event.timestamp)
            if (blockedAt != null && blockedAt.toEpochMilli() >= since) {
                blocksByDevice[event.deviceId] = (blocksByDevice[event.deviceId] ?: 0) + 1
            }
        }
    }
    val devicesById = devices.associateBy { it.id }
    // Ranks devices by block count and keeps three, then drops ids missing from devices, so fewer
    // than three may show. Ties keep first-appearance order, because the map keeps insertion order
    // and the sort is stable.
    val mostBlocked = blocksByDevice.entries
        .sortedWith(compareByDescending<Map.Entry<Int, Int>> { it.value })
        .take(3)
        .mapNotNull { (deviceId, count) -> devicesById[deviceId]?.let { DeviceBlockCount(it, count) } }
    // An enabled rule without a device covers every device.
    val unprotectedDevices = if (rules.any { it.enabled && it.device_id == null }) {
        emptyList()
    } else {
        // Example: enabled rules for devices 1 and 2 and a disabled rule for device 3 leave device
        // 3 and any others listed as unprotected.
        val coveredIds = rules
            .filter { it.enabled && it.device_id != null }
            .mapNotNull { it.device_id }
            .toSet()
        devices.filter { it.id !in coveredIds }.take(5)
    }
    val hasItems = offlineDevices.isNotEmpty() || mostBlocked.isNotEmpty() || unprotectedDevices.isNotEmpty()
    // When no group has entries, the card shows only its header.
    showCard(stringResource(2131821700), attentionIcon()) {
        if (hasItems) {
            offlineDevices.forEach { device ->
                showInfoRow(
                    device.label.ifBlank { device.deviceName },
                    formatTimeAgo(device.lastSeen, nowMillis) ?: "",
                    { onDeviceClick(device.id) },
                )
            }
            mostBlocked.forEach { blocked ->
                showInfoRow(
                    blocked.device.label.ifBlank { blocked.device.deviceName },
                    blocked.count.toString(),
                    { onDeviceClick(blocked.device.id) },
                )
            }
            unprotectedDevices.forEach { device ->
                showInfoRow(device.label.ifBlank { device.deviceName }, "", { onDeviceClick(device.id) })
            }
        }
    }
}

/**
 * Summarizes up to five teams with one health chip computed from organization-wide device and
 * block totals. Every team row therefore shows the same status and receives the same totals.
 */
@Composable
fun showTeamSummary(
    teams: List<TeamDto>,
    isDemoMode: Boolean,
    devicesOnline: Int,
    devicesTotal: Int,
    blocksToday: Int,
    onNavigateTeams: () -> Unit,
) {
    // Example: 7 of 9 devices online is 77.78, rounded to 78. With no devices the percentage is 0,
    // which rules out GREEN.
    val onlinePercent = if (devicesTotal > 0) (devicesOnline * 100.0 / devicesTotal).roundToInt() else 0
    // Examples: 90% online with 3 blocks gives GREEN; 40% with 12 blocks gives RED; 90% with 8
    // blocks gives AMBER. RED needs both conditions at once.
    val status = when {
        onlinePercent >= 80 && blocksToday <= 5 -> ChipType.GREEN
        onlinePercent < 50 && blocksToday > 10 -> ChipType.RED
        else -> ChipType.AMBER
    }
    val cards = teams.take(5).map { team ->
        TeamHealthRow(
            team.id,
            team.name,
            team.member_count,
            devicesOnline,
            devicesTotal,
            blocksToday,
            status,
        )
    }
    showCard(
        title = stringResource(2131821710),
        icon = teamsIcon(),
        action = {
            if (cards.isNotEmpty()) {
                Icon(
                    imageVector = chevronIcon(),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onNavigateTeams),
                )
            }
        },
    ) {
        // Every row opens the team list, not a specific team.
        cards.forEach { card -> showInfoRow(card.name, card.chip.name, onNavigateTeams) }
    }
}

/**
 * Draws a centered line of muted text inside a card; the dashboard uses it for the empty activity
 * feed.
 */
@Composable
fun showSectionHeader(title: String) {
    val colors = LocalAppColors.current
    Box(
        modifier = Modifier.fillMaxWidth().surfaceCard(colors).padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = title, color = colors.textSecondary, fontSize = 14.sp)
    }
}

/**
 * Keeps one holder in saved instance state, keyed on the parent registry, so a different parent
 * registry creates a new holder. The saver stores what performSave returns and rebuilds from that
 * map with the current parent registry; first creation starts from an empty map. The holder is
 * passed to content and also provided as LocalSaveableStateRegistry, so saveable state in
 * descendants goes through it.
 */
@Composable
fun SaveableStateHolderProvider(content: @Composable (N_2) -> Unit) {
    val registry = LocalSaveableStateRegistry.current
    val holder = rememberSaveable(
        registry,
        saver = Saver<N_2, Map<String, List<Any?>>>(
            save = { it.performSave() },
            restore = { restored -> N_2(registry, restored) },
        ),
    ) {
        N_2(registry, emptyMap())
    }
    CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
        content(holder)
    }
}

/**
 * Draws a title and description with a trailing chevron, and the whole row width responds to taps.
 */
@Composable
fun showInfoRow(
    title: String,
    description: String,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = colors.textPrimary, fontSize = 13.sp)
            Text(text = description, color = colors.textSecondary, fontSize = 11.sp)
        }
        Icon(
            imageVector = chevronIcon(),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.textSecondary,
        )
    }
}

/**
 * Shows the label uppercased, then either the value text or the content. Content is composed only
 * when count is not zero.
 */
@Composable
fun showLabeledValue(
    label: String,
    value: String,
    count: Int,
    content: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    Column {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(
                text = label.uppercase(),
                color = colors.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Without entries the value text replaces the content.
        if (count == 0) {
            Text(
                text = value,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = colors.textSecondary,
                fontSize = 12.sp,
            )
        } else {
            content()
        }
    }
}

/**
 * Draws a card header with an accent icon, a weighted title and an optional action at the right
 * edge. Content follows directly below without padding, so callers' rows supply their own.
 */
@Composable
fun showCard(
    title: String,
    icon: ImageVector,
    action: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    Column(modifier = Modifier.fillMaxWidth().surfaceCard(colors)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.accent,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            action?.invoke()
        }
        content()
    }
}

/**
 * Returns null when the timestamp is null or parseIsoTimestamp fails. Integer division floors, so
 * 150 seconds gives 2 minutes, and a future timestamp is clamped to 0.
 */
@Composable
fun formatTimeAgo(isoTimestamp: String?, nowMillis: Long): String? {
    val epochMilli = isoTimestamp?.let { parseIsoTimestamp(it)?.toEpochMilli() } ?: return null
    val diffMinutes = ((nowMillis - epochMilli) / 60_000L).coerceAtLeast(0L)
    return formatMinutesAgo(diffMinutes)
}

/** Adds a bucket's byte counts to the totals of the first package owning its uid. */
fun addTrafficBytes(
    packagesForUid: (Int) -> Array<String>?,
    totals: LinkedHashMap<String, LongArray>,
    bucket: UsageBucket,
    isForeground: Boolean,
) {
    val uid = bucket.uid
    // -5 and -4 are NetworkStats.Bucket.UID_TETHERING and UID_REMOVED, which get fixed keys. Other
    // uids map to their alphabetically first package, so a uid shared by several packages always
    // lands under the same key. A failed lookup, or one returning no package, falls back to
    // "__uid_" plus the uid.
    val key = when (uid) {
        -5 -> "__tethering"
        -4 -> "__removed"
        else -> {
            val packages = try {
                packagesForUid(uid)
            } catch (e: Exception) {
                null
            }
            packages?.sorted()?.firstOrNull() ?: "__uid_$uid"
        }
    }
    // A new key starts with four zeroed counters: foreground received, foreground sent, background
    // received, background sent. The map keeps keys in order of first appearance.
    val counters = totals.getOrPut(key) { LongArray(4) }
    val txBytes = bucket.txBytes
    val rxBytes = bucket.rxBytes
    if (isForeground) {
        counters[0] += rxBytes
        counters[1] += txBytes
    } else {
        counters[2] += rxBytes
        counters[3] += txBytes
    }
}
