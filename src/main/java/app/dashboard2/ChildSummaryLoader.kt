/*
 * Loads a child's video summary, YouTube list and social list for the selected device and
 * publishes them in two stages into the view model's state. load first settles on a monitored
 * device and fetches the three lists. It then publishes them with any cached thumbnails, fetches
 * the missing thumbnails and merges those in a second update. The early return, the first update
 * and the error branch all set isLoading to false and selectedTab to 0.
 */
package app.dashboard2

import app.calllog.DeviceTimeUtils
import app.errors.ErrorMapper
import com.welleren.data.model.Device
import kotlinx.coroutines.coroutineScope

internal class ChildSummaryLoader(
    private val showLoading: Boolean,
    private val viewModel: ChildSummaryViewModel,
) {
    suspend fun load() {
        val state = viewModel._state
        // Only with showLoading set is the loading flag raised and the old error cleared, so a
        // quiet reload leaves the current content untouched until results arrive.
        if (showLoading) state.value = state.value.copy(isLoading = true, error = null)
        try {
            val uid = viewModel.credentials.token()
            // When selectDevice yields null, device stays null and the missing-device branch below
            // runs.
            var device: Device? = viewModel.deviceFilter.selectDevice()?.let { viewModel.deviceApi.getDevice(uid, it) }
            // An admin or non-monitored device is replaced by the child's device picked from the full list
            if (device != null && (device.is_admin_device || device.user_type != null && device.user_type != "monitored")) {
                // pickPrimary may return null, which also ends in the missing-device branch, and
                // only a found replacement is saved as the new selection.
                device = DeviceFilterRule.pickPrimary(viewModel.deviceApi.getDevices(uid))
                if (device != null) viewModel.deviceFilter.saveSelectedDevice(device.id)
            }
            val dayUid = device?.user_id
            // A device without a user_id counts as missing too, because every per-day call below
            // needs it.
            if (device == null || dayUid == null) {
                state.value = state.value.copy(selectedTab = 0, isLoading = false, missingDevice = true, error = null)
                return
            }
            // The !! throws when no Etc zone can be derived, and the catch below turns that into
            // an error message.
            val tz = DeviceTimeUtils.toEtcZone(DeviceTimeUtils.deviceZone(device))!!
            // Failures of the summary and social calls fall back to empty lists, but a failure of
            // the youtube call reaches the catch and fails the whole load.
            val summary = runCatching { viewModel.childDayApi.videoSummary(uid, dayUid, 7, tz.id).summary }
                .getOrDefault(emptyList())
            val youtube = viewModel.childDayApi.youtube(uid, dayUid).map { it.toYoutubeItem() }
            val social = runCatching { viewModel.childDayApi.social(uid, dayUid).map { it.toSocialItem() } }
                .getOrDefault(emptyList())
            val cache = ThumbnailCache
            val videoIds = youtube.mapNotNull { it.videoId }
            state.value = state.value.copy(
                summary = summary,
                youtube = youtube.withThumbnails(cache.cached(videoIds)),
                social = social,
                selectedTab = 0,
                isLoading = false,
                missingDevice = false,
                error = null,
                zoneInfo = DeviceTimeUtils.toNamedZone(device),
            )
            // coroutineScope returns only after every coroutine that fetchMissing starts in it has
            // finished.
            val thumbnails = coroutineScope {
                cache.fetchMissing(this, videoIds) { videoId -> viewModel.fetchVideoInfo(videoId, uid) }
            }
            // This reads state.value.youtube again instead of the local list, so changes made
            // since the first update are kept.
            state.value = state.value.copy(youtube = state.value.youtube.withThumbnails(thumbnails))
        } catch (error: Exception) {
            // The lists and missingDevice keep their previous values here.
            state.value = state.value.copy(
                selectedTab = 0,
                isLoading = false,
                error = ErrorMapper.userMessage(viewModel.context, error),
            )
        }
    }
}
