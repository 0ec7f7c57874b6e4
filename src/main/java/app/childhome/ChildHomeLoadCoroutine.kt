/*
 * Builds the child home screen state in one suspend pass and writes it into the view model's
 * uiState. It first refreshes the child's name and age from the auth repository and checks
 * permissions. It stops early when the device is unpaired or has no token. The profile and report
 * start concurrently, while the score, streak, tasks, usage, unread count and requests load one
 * after another; each falls back to the value captured before loading and is recorded in
 * failedParts. The results land in a single state copy, and any other exception becomes the screen
 * error, while cancellation is always rethrown.
 */
package app.childhome

import android.content.Context
import android.util.Log
import app.errors.ErrorMapper
import app.permissions.PermissionGuard
import app.profile.ChildProfile
import app.profile.ProfileField
import app.childwidget.ChildWidgetUpdater
import com.welleren.service.RuleCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.time.LocalDate

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed straight where a
 * coroutine block is expected. The loading flag only decides whether the spinner is shown at the
 * start, because every exit path sets isLoading to false.
 */
class ChildHomeLoadCoroutine(
    private val loading: Boolean,
    private val viewModel: ChildHomeViewModel
) : suspend (CoroutineScope) -> Unit {

    // Runs one part of the page load; on failure logs it, records the part and returns the fallback.
    private suspend fun <T> loadPartWithLogging(
        failedParts: MutableSet<ChildHomePart>,
        part: ChildHomePart,
        fallback: T,
        block: suspend () -> T,
    ): T = try {
        block()
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation from being logged and recorded as a failed part, so a
        // cancelled scope actually stops the load.
        throw e
    } catch (e: Exception) {
        Log.w(
            "WelleRen.ChildHome",
            "action=load_part part=$part outcome=failed detail=${e.javaClass.simpleName}"
        )
        // failedParts is a LinkedHashSet, so parts stay in failure order and a part that fails
        // twice appears only once.
        failedParts.add(part)
        fallback
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        if (loading) {
            // On a silent refresh the old error stays visible until the final copy clears it.
            state.value = state.value.copy(isLoading = true, error = null)
        }
        try {
            viewModel.rescueCredentials()
            val auth = viewModel.authRepository
            val current = state.value
            val profile = state.value.profile
            // If auth has no stored name or age, the values already in the profile are kept.
            val childName = auth.childName() ?: state.value.profile.name
            val childAge = auth.childAge() ?: state.value.profile.age
            state.value = current.copy(profile = ChildProfile.withIdentity(profile, childName, childAge))

            // Permissions are checked before the pairing checks so that every early exit still
            // reports them.
            val missingPermissions = PermissionGuard.of(viewModel.context).getMissingPermissions()
            if (missingPermissions.isNotEmpty()) {
                Log.w("WelleRen.ChildHome", "action=perm_check outcome=missing detail=$missingPermissions")
            }

            val childId = auth.childId()
            if (childId == null) {
                // No child id means the device is unpaired, which is a different state from a
                // paired device that lacks a session token.
                state.value = state.value.copy(
                    isLoading = false,
                    isPaired = false,
                    missingPermissions = missingPermissions
                )
                return
            }
            val token = auth.deviceToken()
            if (token == null) {
                state.value = state.value.copy(
                    isLoading = false,
                    sessionMissing = true,
                    isPaired = true,
                    missingPermissions = missingPermissions
                )
                return
            }

            // LocalDate.toString gives the ISO form, and the same string keys both the usage fetch
            // and the widget day.
            val today = LocalDate.now().toString()
            // All fallbacks come from this one snapshot, so a failed part keeps the value shown
            // before the load.
            val snapshot = state.value
            val failedParts = LinkedHashSet<ChildHomePart>()
            val profileJob = if (viewModel.shouldFetchProfile()) {
                // Neither async job goes through loadPartWithLogging, so an exception from either
                // one surfaces at its await and reaches the outer catch.
                scope.async { viewModel.fetchProfile(snapshot, token, childId) }
            } else {
                null
            }
            val reportJob = if (viewModel.shouldFetchReport()) {
                scope.async { viewModel.fetchReport(snapshot, token) }
            } else {
                null
            }

            val points = loadPartWithLogging(failedParts, ChildHomePart.SCORE, snapshot.productivityScore) {
                viewModel.fetchScore(token, childId)
            }
            val streak = loadPartWithLogging(failedParts, ChildHomePart.STREAK, snapshot.currentStreak) {
                viewModel.fetchStreak(token, childId)
            }
            val tasks = loadPartWithLogging(failedParts, ChildHomePart.TASKS, snapshot.tasks) {
                viewModel.fetchTasks(token, childId)
            }

            // Locally tracked usage wins; otherwise take it from the profile, else load it separately.
            val dailyLimitMinutes = RuleCache.dailyLimitMinutes()
            // With a cached limit, usage is whole minutes, so 5430 used seconds gives 90.
            val usageMinutes = if (dailyLimitMinutes != null) {
                (RuleCache.usedSecondsToday() / 60).toInt()
            } else if (profileJob != null) {
                val loadedProfile = profileJob.await()
                val usage = loadedProfile.usageMinutes
                // A stale or missing usage field counts as a USAGE failure and keeps the snapshot
                // value.
                if (ProfileField.USAGE !in loadedProfile.staleFields && usage != null) {
                    usage
                } else {
                    failedParts.add(ChildHomePart.USAGE)
                    snapshot.screenTimeUsedMinutes
                }
            } else {
                loadPartWithLogging(failedParts, ChildHomePart.USAGE, snapshot.screenTimeUsedMinutes) {
                    viewModel.fetchUsage(token, childId, today)
                }
            }

            val unreadCount = loadPartWithLogging(failedParts, ChildHomePart.UNREAD, snapshot.unreadMessages) {
                viewModel.fetchUnread(token, childId)
            }
            val pendingRequests = loadPartWithLogging(failedParts, ChildHomePart.REQUESTS, snapshot.pendingUnblockCount) {
                viewModel.fetchPendingUnblocks(token, childId)
            }
            // A calendar failure keeps the previous occurrences rather than failing the page.
            val calendarEvents = runCatching { viewModel.calendarRepository.loadEvents() }.getOrDefault(snapshot.calendarOccurrences)
            // If the task fetch failed, tasks is snapshot.tasks, and both arguments are the same
            // list.
            val newTaskCount = viewModel.countNewTasks(snapshot.tasks, tasks)
            // Awaiting a Deferred that already completed returns the same result, so awaiting here
            // again after the usage step is harmless.
            val loadedProfile = profileJob?.await() ?: snapshot.profile

            val loadedReport = reportJob?.await()
            val report = if (loadedReport != null) {
                // This reads the live state rather than the snapshot, so the comparison uses
                // whatever report is current at this point.
                val currentReport = state.value.report
                val currentDate = currentReport.date
                val loadedDate = loadedReport.date
                // Keep the newer of the two reports.
                if (currentDate != null && loadedDate != null && loadedDate < currentDate) {
                    currentReport
                } else {
                    loadedReport
                }
            } else {
                state.value.report
            }

            // Widget extras are best effort; failures here must not break the page.
            runCatching {
                val context = viewModel.context
                val prefs = context.applicationContext.getSharedPreferences("widgets", Context.MODE_PRIVATE)
                val openTasks = tasks.count { !it.completed && it.status in setOf("todo", "rejected") }
                val coins = loadedProfile.coins?.takeIf { loadedProfile.showCoins }
                val editor = prefs.edit()
                    .putString("child_extras_day", today)
                    .putInt("child_extras_tasks", openTasks)
                if (coins != null) {
                    editor.putInt("child_extras_coins", coins)
                } else {
                    // When coins are hidden or absent, the key is removed so the widget cannot
                    // show an old balance.
                    editor.remove("child_extras_coins")
                }
                editor.apply()
                ChildWidgetUpdater.refresh(context)
            }

            val lastHeartbeat = viewModel.prefs.getLong("last_heartbeat_at", 0L)
            // A heartbeat of 0 means none was recorded. One from 60000 ms ago counts as online,
            // while one from 120000 ms ago does not.
            val isOnline = lastHeartbeat > 0L && System.currentTimeMillis() - lastHeartbeat < 90000L
            // One assignment means observers see the whole result at once. With no cached limit,
            // dailyLimitMinutes becomes 0.
            state.value = state.value.copy(
                dailyLimitMinutes = dailyLimitMinutes ?: 0,
                screenTimeUsedMinutes = usageMinutes,
                productivityScore = points,
                currentStreak = streak,
                tasks = tasks,
                isLoading = false,
                error = null,
                failedParts = failedParts,
                sessionMissing = false,
                isOnline = isOnline,
                isPaired = true,
                missingPermissions = missingPermissions,
                unreadMessages = unreadCount,
                pendingUnblockCount = pendingRequests,
                newTaskCount = newTaskCount,
                xpState = state.value.xpState,
                calendarOccurrences = calendarEvents,
                profile = loadedProfile,
                report = report,
                rules = RuleCache.currentRules()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only isLoading and error change here, so fields written earlier in this pass, such
            // as the refreshed identity, remain.
            state.value = state.value.copy(
                isLoading = false,
                error = ErrorMapper.describe(viewModel.context, e)
            )
        }
    }
}
