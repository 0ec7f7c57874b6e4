/*
 * Collects stable keys for the dashboard's lazy lists, reducers that copy a screen state with a
 * few fields changed, sort ranks for status entries, and empty callbacks. Screens take these
 * members as plain functions or lambdas. The reducers return new copies and never change the state
 * passed in.
 */
package app.dashboard2

import app.calllog.CallRecord
import com.welleren.data.api.ChildDaySegmentDto
import com.welleren.data.api.CoinEventDto
import com.welleren.data.api.CoinRedemptionDto
import com.welleren.data.api.RemoteSafetyRequestDto
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.api.TransferAuditDto
import com.welleren.data.model.GeofenceDto
import com.welleren.data.model.GeofenceEventDto
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.LocationFixDto

/** List keys, state reducers and callbacks handed to the dashboard screens. */
internal object DashboardUiSelectors {

    fun screenshotKey(screenshot: ScreenshotDto): String = screenshot.id

    val applySemantics: (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit = { it: androidx.compose.ui.semantics.SemanticsPropertyReceiver ->
        q1.t_2.f(it, 0)
    }

    fun installedAppSelectionKey(app: InstalledAppDto): String = app.id

    /**
     * Timestamp and latitude are joined without a separator, behind an "h" prefix.
     */
    fun liveTrailKey(frame: LocationFixDto): String =
        "h${frame.timestamp}${frame.latitude}"

    fun zoneKey(zone: GeofenceDto): String = zone.id

    /**
     * The letter prefixes keep keys of different record types apart when ids coincide. Coin event
     * 5 gives "e5", redemption 5 gives "r5", and the two transfer keys give "t5" and "th5".
     */
    fun zoneTriggerKey(event: GeofenceEventDto): String = "z${event.id}"

    fun coinLedgerEntryKey(entry: CoinEventDto): String = "e${entry.id}"

    fun redemptionKey(redemption: CoinRedemptionDto): String = "r${redemption.id}"

    fun transferKey(transfer: TransferAuditDto): String = "t${transfer.id}"

    fun transferHistoryKey(transfer: TransferAuditDto): String = "th${transfer.id}"

    fun calendarEntryKey(segment: ChildDaySegmentDto): String =
        "${segment.device_id}-${segment.start}-${segment.app_name}"

    val messageVerdictKey: (MessageVerdict) -> String =
        { it: MessageVerdict -> "${it.deviceId}-${it.id}" }

    fun callLogKey(call: CallRecord): String = call.callId

    /**
     * True only for actions that have not been dismissed.
     */
    val stripOverlayAction: (OverlayAction) -> Boolean = { it -> !it.dismissed }

    fun permissionStatusKey(p: OverlayAction): String = p.key

    val clearPendingDialog: (DashboardListState) -> DashboardListState =
        { it -> it.copy(pendingDialog = null) }

    val clearPendingSheet: (DashboardListState) -> DashboardListState =
        { it -> it.copy(pendingSheet = null) }

    // Sort rank of an entry's status: the second status comes first, then the first, then the third.
    val pinState: (StatusEntry) -> Int = { it ->
        when (it.status.ordinal) {
            0 -> 1
            1 -> 0
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    val pinStateId = { it: StatusEntry -> it.item.id }

    /**
     * Same ranking as pinState: ordinal 1 sorts first as 0, ordinal 0 gives 1, and ordinal 2 gives
     * 2. Any higher ordinal throws.
     */
    val installStatus: (StatusEntry) -> Int = { it ->
        when (it.status.ordinal) {
            0 -> 1
            1 -> 0
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    val installStatusId = { it: StatusEntry -> it.item.id }

    /**
     * An empty callback. The progress value is ignored.
     */
    val installStatusProgress: (Int) -> Unit = { _ -> }

    /**
     * Fails with ClassCastException when the pair's second element is not a CharSequence.
     */
    val buildReportText: (Pair<*, *>) -> CharSequence = { it ->
        it.second as CharSequence
    }

    /**
     * Starts a calendar load and clears both the old error and the old message.
     */
    fun calendarStateResolve(current: CalendarState): CalendarState =
        current.copy(isLoading = true, error = null, message = null)

    fun calendarStateConsume(current: CalendarState): CalendarState = current.copy(isLoading = false)

    /**
     * Clears only the error. isLoading and message keep their values.
     */
    fun calendarStateLock(current: CalendarState): CalendarState = current.copy(error = null)

    val stubSideEffects: (Boolean) -> Unit = { _ -> }

    val stubRemoteSafetyEffects: (RemoteSafetyRequestDto) -> Unit = { _ -> }

    /**
     * Keys entries by app name, so two packages with the same name share a key.
     */
    val appRefKey = { it: PackageEntry -> it.appName }

    /**
     * When a limit suggestion is present, fills the form from it. Its app becomes the only
     * selected app, groups are cleared, and limitMinutes takes suggestMinutes, so a suggestion of
     * 45 sets 45. Without a suggestion, the state is returned unchanged.
     */
    fun mapInstalledApps(state: ManagingHomeDetailState): ManagingHomeDetailState {
        var result = state
        val problem = result.limitSuggestion
        if (problem != null) {
            val inputToUI = listOf(PackageEntry(problem.packageName, problem.appName))
            result = result.copy(
                appName = problem.appName,
                packageName = problem.packageName,
                limitMinutes = problem.suggestMinutes,
                selectedApps = inputToUI,
                selectedGroups = emptyList()
            )
        }
        return result
    }
}
