package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.time.LocalDate

/** Launches `loadApps` and `loadSummary` in parallel and writes the combined
 *  result into the view model's state once both have returned, unless the
 *  state has moved on to another request. Errors are mapped to either
 *  the [ErrorMapper] string (for `Exception`s) or the raw message (for any
 *  other `Throwable`) so callers can render them verbatim. */
internal suspend fun loadUsage(
    viewModel: UsageViewModel,
    days: Int,
    query: String,
    childId: Int?,
    date: LocalDate,
    requestId: Int,
) = coroutineScope {
    // Both requests start before either is awaited, so they run concurrently and coroutineScope
    // waits for both.
    val appsDeferred = async { loadApps(viewModel, query, childId, days) }
    val summaryDeferred = async { loadSummary(date, viewModel, query, days) }
    val apps = appsDeferred.await()
    val summary = summaryDeferred.await()
    // A state whose requestId no longer equals this load's belongs to another load, so this result
    // is dropped.
    if (viewModel.mutableState.value.requestId != requestId) return@coroutineScope
    val current = viewModel.mutableState.value
    val ctx = viewModel.context
    // Each half is stored on its own, so apps can show while summary shows an error; isLoading
    // clears either way.
    viewModel.mutableState.value = current.copy(
        apps = apps.getOrNull(),
        appsError = apps.exceptionOrNull()?.let { t ->
            if (t is Exception) ErrorMapper.userMessage(ctx, t) else t.message
        },
        summary = summary.getOrNull(),
        summaryError = summary.exceptionOrNull()?.let { t ->
            if (t is Exception) ErrorMapper.userMessage(ctx, t) else t.message
        },
        isLoading = false
    )
}
