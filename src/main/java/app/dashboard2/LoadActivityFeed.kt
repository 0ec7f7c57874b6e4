/*
 * Loads the activity feed for the shown child into the view model's ActivityFeedState, together
 * with per-device clocks. Any exception from the token, the child lookup or the feed call ends in
 * an error state with loading cleared, while device lookup failures are absorbed separately.
 */
package app.dashboard2

import app.calllog.DeviceTimeUtils
import app.calllog.EventViews
import app.ralrelia.MissingChildIdException
import app.errors.ErrorMapper

class LoadActivityFeed(
    private val showLoading: Boolean,
    private val viewModel: DeviceActivityViewModel,
) {
    suspend operator fun invoke() {
        val state = viewModel.state
        // Only a visible refresh sets isLoading. A silent one keeps the current events and error
        // until the result lands.
        if (showLoading) state.value = (state.value as ActivityFeedState).copy(isLoading = true, error = null)
        try {
            val familyId = viewModel.authRepository.token()
            val childId = shownChildId(viewModel.context, viewModel.authRepository) ?: throw MissingChildIdException()
            val feed = viewModel.activityApi.getFeed(familyId, childId, 100)
            // A failed device lookup only leaves the clocks empty.
            val devices =
                runCatching { viewModel.deviceApi.getDevices(familyId) }.getOrNull()
                    ?.filter { !it.is_admin_device }.orEmpty()
            // Devices whose zone cannot be resolved are dropped, so clocks maps device id to zone
            // only for the rest.
            val clocks = devices.mapNotNull { device -> DeviceTimeUtils.toNamedZone(device)?.let { device.id to it } }.toMap()
            state.value = (state.value as ActivityFeedState).copy(events = (feed["events"] as? List<Map<String, Any?>> ?: emptyList()).map { event ->
                val payload = event["payload"] as? Map<*, *>
                // Missing or non-string event types fall back to "unknown" before the message is
                // built.
                val eventType = event["event_type"] as? String ?: "unknown"
                FeedItem(
                    id = (event["id"] as? Number)?.toInt() ?: 0,
                    eventType = eventType,
                    message = EventViews.buildMessage(viewModel.context, eventType, payload),
                    timestamp = event["timestamp"] as? String ?: event["created_at"] as? String ?: "",
                    deviceName = payload?.get("device_name") as? String ?: payload?.get("child_name") as? String ?: "",
                    deviceId = (event["device_id"] as? Number)?.toInt(),
                )
            }, isLoading = false, error = null, clocks = clocks)
        } catch (error: Exception) {
            state.value = (state.value as ActivityFeedState).copy(isLoading = false, error = ErrorMapper.messageFor(viewModel.context, error))
        }
    }
}
