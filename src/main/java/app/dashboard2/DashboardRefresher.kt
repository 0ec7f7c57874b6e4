/*
 * Builds a new Dashboard2State from the auth repository and several APIs, then publishes it to the
 * view model's state in one assignment. refresh first reads the token, profile, permissions and
 * org settings. It then loads all device states in parallel in the given scope, and after that
 * loads the feed, alerts, counts, usage, members, teams, rules, top apps and overview one after
 * another. Each optional section is wrapped so that a failure becomes null, and those nulls drive
 * the incomplete flag. Any other exception keeps the old state and only records a mapped error;
 * cancellation is rethrown.
 */
package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper
import app.common.toRuleSummaries
import app.util.combinedCount
import app.util.formatDuration
import app.util.isFamilyAccount
import app.util.loadIf
import app.util.shouldLoadOverview
import com.welleren.data.api.parseOrgMember
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Loads the whole dashboard model: the account, its devices and each device's
 *  state, the activity feed and reports, and for organization accounts also the
 *  members, teams, rules and top apps. Optional parts that fail to load are left
 *  out and mark the result as incomplete. */
internal class DashboardRefresher(private val viewModel: DashboardViewModel) {

    /**
     * If any device's state load throws, awaitAll rethrows it and the generic catch handles it, so
     * a partial device list is never published.
     */
    suspend fun refresh(scope: CoroutineScope) {
        val repo = viewModel.authRepository

        try {
            val accountId = repo.token()
            repo.refreshProfile()
            val permissions = PermissionSet(repo.prefs.getStringSet("permissions", null)?.toSet())
            val accountType = repo.getAccountType() ?: "family"
            val title = repo.getTitle() ?: viewModel.appContext.getString(R.string.role_member)
            val orgName = repo.prefs.getString("org_name", null).orEmpty()
            val orgId = repo.getOrgId()
            // The reload flag is reset once the profile data has been read, before any device or
            // feed request starts.
            viewModel.reloadFlag.set(false)

            // Each device's state is fetched in parallel.
            val states = viewModel.deviceApi.getDevices(accountId)
                .filterNot { it.is_admin_device }
                .sortedWith(compareBy { it.name })
                .map { device ->
                    scope.async { viewModel.loadDeviceState(device, accountId) }
                }
                .awaitAll()

            // Devices that share a name get their display name added to the label,
            // so the dropdown can tell them apart.
            val counts = states.groupingBy { it.deviceName }.eachCount()
            val labelled = states.map { state ->
                if ((counts[state.deviceName] ?: 0) > 1)
                    // For example, two devices both named "Tablet" with display names "Kid 1" and
                    // "Kid 2" become "Tablet · Kid 1" and "Tablet · Kid 2"; a device whose name
                    // appears once keeps its label.
                    state.copy(label = "${state.deviceName} · ${state.displayName}")
                else state
            }

            // The selection survives a refresh; if the selected device is gone, fall
            // back to the first one.
            val selected = labelled.firstOrNull { it.deviceId == viewModel.selectedDeviceId.get() }
            // When no devices remain, selectedId is null and the stored selection is left
            // unchanged.
            val selectedId = selected?.deviceId ?: labelled.firstOrNull()?.deviceId
            selectedId?.let { viewModel.selectedDeviceId.set(it) }

            val feed = runCatching {
                // checkNotNull throws inside runCatching, so an account without an org id gets a
                // null feed, and that marks the dashboard incomplete.
                parseFeed(viewModel.activityApi.getFeed(accountId, checkNotNull(orgId)))
            }.getOrNull()

            // Alerts of the last seven days.
            val alerts = runCatching {
                val since = Instant.now().minus(Duration.ofDays(7L)).toString()
                // Up to 200 entries are requested and then cut to at most 100 alert kinds; a
                // failure here leaves alerts null but does not affect the incomplete flag.
                parseFeed(
                    viewModel.activityApi.getFeedExcluding(
                        accountId, checkNotNull(orgId), since, excludedFeedTypes(), 200,
                    ),
                )
                    .filter { isAlertKind(it.kind) }
                    .take(100)
            }.getOrNull()

            // The count is null when the user cannot review requests; the incomplete check only
            // looks at it when that permission is held.
            val pendingCount = if (permissions.canReviewRequests()) {
                combinedCount(
                    { viewModel.pendingApprovalCount(accountId) },
                    { viewModel.pendingRequestCount(accountId) },
                )
            } else null

            val usageToday = runCatching {
                val summary = viewModel.reportsApi.getSummary(accountId, checkNotNull(orgId))
                // A missing or non-numeric total_seconds is formatted as zero rather than failing
                // the section.
                formatDuration(viewModel.appContext, (summary["total_seconds"] as? Number)?.toInt() ?: 0)
            }.getOrNull()

            // The average score only counts when every device has one.
            val scores = labelled.mapNotNull { it.score }
            // With scores 80 and 90 on two devices the average is 85; if a third device has no
            // score, the result is null.
            val averageScore =
                if (scores.isNotEmpty() && scores.size == labelled.size) scores.sum() / scores.size else null
            val isOrg = !isFamilyAccount(accountType)

            // Members are fetched whenever an org id exists, even for family accounts, because
            // they also supply device accents and avatars; only organizations expose them through
            // visibleMembers.
            val members = if (orgId == null) null else runCatching {
                viewModel.organizationsApi.getMembers(accountId, orgId).mapNotNull { parseOrgMember(it) }
            }.getOrNull()
            val visibleMembers = if (isOrg) members else null
            val membersById = (members ?: emptyList()).associateBy { it.id }
            val devices = labelled.map { state ->
                val member = state.memberId?.let { membersById[it] }
                // Devices whose member id has no matching member keep their own accent and avatar.
                if (member != null) state.copy(accentColor = member.accentColor, avatar = member.avatar)
                else state
            }

            // null means the section does not apply, an empty list means the user lacks permission
            // (this still counts as loaded), and null from a failure marks the dashboard
            // incomplete.
            val teams = when {
                !isOrg -> null
                !permissions.canViewTeams() -> emptyList()
                else -> runCatching { viewModel.teamsApi.getTeams(accountId) }.getOrNull()
            }

            val rules = when {
                !isOrg -> null
                !permissions.has("manage_rules") -> emptyList()
                else -> runCatching { toRuleSummaries(viewModel.ruleApi.getRules(accountId)) }.getOrNull()
            }

            // Total seconds and the top apps of the organization.
            val topApps = if (!isOrg) null else runCatching {
                val summary = viewModel.reportsApi.getSummary(accountId, checkNotNull(orgId), 1)
                val total = (summary["total_seconds"] as? Number)?.toInt() ?: 0
                // An entry that is not a map throws here, which discards the whole top-apps
                // result; entries without a string app_name are skipped.
                val apps = ((summary["top_apps"] as? List<*>) ?: emptyList<Any?>()).mapNotNull { entry ->
                    val app = entry as Map<*, *>
                    val name = app["app_name"] as? String
                    name?.let { AppUsage(it, (app["total_seconds"] as? Number)?.toInt() ?: 0) }
                }
                total to apps
            }.getOrNull()

            // The overview is requested only when shouldLoadOverview accepts the account type, the
            // view_reports permission and the view model's overview setting.
            val overview = loadIf(
                shouldLoadOverview(
                    isFamilyAccount(accountType),
                    permissions.has("view_reports"),
                    viewModel.overviewEnabled,
                ),
            ) { viewModel.loadOverview(accountId) }

            val userName = repo.getUserName()
            // Any missing score or score details, or for organizations a null members, top apps,
            // teams or rules section, marks the result incomplete; alerts and overview never do.
            val incomplete =
                if (feed != null && usageToday != null && (!permissions.canReviewRequests() || pendingCount != null)) {
                    val anyScoreMissing = labelled.any { it.score == null || it.scoreDetails == null }
                    anyScoreMissing ||
                        (isOrg && (visibleMembers == null || topApps == null || teams == null || rules == null))
                } else true

            // The arguments are positional, so their order must match Dashboard2State's
            // constructor; the query is copied from the current state so the search text survives
            // a refresh.
            viewModel.state.value = Dashboard2State(
                title,
                orgName,
                accountType,
                userName,
                permissions,
                devices,
                overview,
                feed,
                alerts,
                pendingCount,
                usageToday,
                labelled.size,
                averageScore,
                incomplete,
                viewModel.state.value.query,
                false,
                null,
                visibleMembers,
                teams,
                rules,
                topApps?.first,
                topApps?.second ?: emptyList(),
            )
        } catch (e: CancellationException) {
            // Without this rethrow, the Exception catch below would turn a cancelled refresh into
            // an error state.
            throw e
        } catch (e: Exception) {
            // copy keeps the previously shown data and only clears loading and sets the error.
            viewModel.state.value = viewModel.state.value.copy(
                isLoading = false,
                error = ErrorMapper.map(viewModel.appContext, e),
            )
        }
    }
}
