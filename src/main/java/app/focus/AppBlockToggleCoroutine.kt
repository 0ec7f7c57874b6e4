/*
 * Loads today's self-report dashboard by fetching the daily report and the tasks since local
 * midnight in parallel, then replacing the screen state with the combined result. The loading flag
 * is raised only on the first load or after an error. Once a load succeeds, the refreshing flag is
 * set so later reloads run quietly. A failure keeps the existing data and only sets the error
 * message.
 */
package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import java.time.LocalDate
import java.time.ZoneId

internal suspend fun StatsViewModel.appBlockToggleCoroutine() {
    // Once a load has succeeded and no error is shown, a reload keeps the current content visible
    // instead of showing a spinner.
    if (!refreshing || mutableState.value.error != null) {
        mutableState.update { it.copy(isLoading = true, error = null) }
    }
    try {
        val token = selfBlocking.currentToken()
        val deviceToken = selfBlocking.registerDevice()

        // If either request fails, coroutineScope cancels the other and rethrows, so the exception
        // reaches the catch below.
        coroutineScope {
            val reportsRequest = async {
                reportsApi.dashboard(
                    childId = "me",
                    range = FocusReportRepository.TYPE_DAILY,
                    today = LocalDate.now().toString(),
                    auth = token,
                    deviceToken = deviceToken,
                )
            }
            val tasksRequest2 =
                async {
                    // The start of today in the device zone becomes an instant, so in UTC+2 it
                    // reads as 22:00Z on the previous day.
                    sessionsApi.selfTasks(
                        since = LocalDate.now().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toString(),
                        auth = token,
                        deviceToken = deviceToken,
                    )
                }
            val dashboard = reportsRequest.await()
            val summary = dashboard.reports
            val tasks = tasksRequest2.await()
            // A new SelfState is built rather than copied, so fields not set here are not carried
            // over; pendingTasks counts only scheduled, due, in-progress and needs-clarification
            // tasks.
            mutableState.value = SelfState(
                isLoading = false,
                error = null,
                totalScreenTime = summary.totalScreenTime,
                categories = summary.categories.map { StatsCategory(it.category, it.minutes, it.percentage) },
                tasks = tasks.items,
                pendingTasks = tasks.items.count { it.status == SelfTaskStatus.SCHEDULED || it.status == SelfTaskStatus.DUE || it.status == SelfTaskStatus.IN_PROGRESS || it.status == SelfTaskStatus.NEEDS_CLARIFICATION },
            )
            refreshing = true
        }
    } catch (e: Exception) {
        mutableState.update {
            it.copy(
                isLoading = false,
                error = ErrorMapper.describe(application, e),
            )
        }
    }
}
