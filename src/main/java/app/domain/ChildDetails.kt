package app.domain

import app.dashboard2.FeedItem
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.model.Device

/** One of the child's devices as the device page loaded it, with the child's app usage today. */
data class DeviceEntry(val device: Device?, val appUsage: List<Map<String, Any?>>?)

/** The child the device page shows: name, devices, screen time today and the apps used. */
data class ChildDetails(
    val userId: Int?,
    val name: String,
    val devices: List<Device>,
    val entries: Map<Int, DeviceEntry>,
    val screenTimeMinutes: Int?,
    val appUsage: List<Map<String, Any?>>?,
)

/** Screen time comes from the family entry (null without one); app usage from the first entry holding it. */
fun buildChildDetails(
    userId: Int?,
    name: String,
    devices: List<Device>,
    familyChild: FamilyChildDto?,
    entries: Map<Int, DeviceEntry>,
): ChildDetails = ChildDetails(
    userId, name, devices, entries,
    familyChild?.let { it.today_seconds / 60 },
    entries.values.firstNotNullOfOrNull { it.appUsage },
)

/** The user's device that is online, else the user's first; null without a user. */
fun preferredDevice(userId: Int?, devices: List<Device>): Device? {
    if (userId == null) return null
    val own = devices.filter { it.user_id == userId }
    return own.firstOrNull { it.is_online == true } ?: own.firstOrNull()
}

/** The first of the navigation's, the stored and the preferred id that is one of [deviceIds], else the first id. */
fun resolveSelectedDeviceId(deviceIds: List<Int>, navigationId: Int?, storedId: Int?, preferredId: Int?): Int? =
    listOfNotNull(navigationId, storedId, preferredId).firstOrNull { it in deviceIds } ?: deviceIds.firstOrNull()

/**
 * The child's feed and the Android devices' feeds as one list, newest first, each event once, with
 * its text from [describe]; null when the child's feed failed and no device feed has events.
 */
fun mergeActivity(activity: List<FeedItem>?, androidActivity: List<FeedItem>, describe: (FeedItem) -> String): List<FeedItem>? {
    if (activity == null && androidActivity.isEmpty()) return null
    return (activity.orEmpty() + androidActivity).distinctBy { it.id }
        .sortedByDescending { it.timestamp }
        .map { it.copy(message = describe(it)) }
}
