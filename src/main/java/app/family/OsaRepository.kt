package app.family

import retrofit2.HttpException
import android.util.Log
import app.biometric.ui.InstantParser.parseInstant
import app.dashboard2.EventChannel
import app.dashboard2.isActivityEventType
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.MessagesApi
import com.welleren.data.api.ParentLocationApi
import com.welleren.data.api.ParentSafetyApi
import com.welleren.data.api.RequestsApi
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException

/** Backend access for the parent OSA screen. */
class OsaRepository(
    internal val familyApi: FamilyApi,
    internal val requestsApi: RequestsApi,
    private val messagesApi: MessagesApi,
    internal val activityApi: ActivityApi,
    private val safetyApi: ParentSafetyApi,
    internal val store: EventChannel?,
    internal val locationApi: ParentLocationApi,
) {
    /**
     * Counts the activity events of the device's feed whose timestamp
     * falls on [day] in [zone], paging from the start of that day.
     * The fetch is bounded to five pages of 200; when that bound is
     * reached the tally is marked as capped.
     */
    suspend fun countDayActivity(
        accountId: String,
        deviceId: Int,
        day: LocalDate,
        zone: ZoneId,
    ): ActivityTally {
        // Local midnight as an ISO instant: in a UTC+2 zone that is 22:00Z of the previous date.
        val since = day.atStartOfDay(zone).toInstant().toString()
        var fetched = 0
        var matched = 0
        repeat(5) {
            // fetched doubles as the offset, so each page starts after the events already read.
            val response = activityApi.getFeedSince(accountId, deviceId, since, 200, fetched)
            // A page without an events list aborts the whole count instead of returning a partial
            // tally.
            val events = response["events"] as? List<*> ?: throw IllegalStateException("no events")
            matched += events.count { item ->
                val event = item as Map<*, *>
                val eventType = event["event_type"] as? String ?: return@count false
                val timestamp = event["timestamp"] as? String ?: event["created_at"] as? String
                isActivityEventType(eventType) &&
                    parseInstant(timestamp)?.atZone(zone)?.toLocalDate() == day
            }
            fetched += events.size
            val total = (response["total"] as? Number)?.toInt()
            // Stop on a short page or once total is reached: with total 450, pages of 200, 200 and
            // 50 end on the third.
            if (events.size < 200 || total != null && fetched >= total) {
                return ActivityTally(matched, false)
            }
        }
        // Five full pages, 1000 events, were read without reaching the end, so more may remain.
        return ActivityTally(matched, true)
    }

    /**
     * Runs one part of the OSA load; a failure is logged and yields
     * null, while cancellation is passed on.
     */
    suspend fun <T> loadPart(part: String, load: suspend () -> T): T? =
        try {
            load()
        } catch (e: CancellationException) {
            // Rethrown so cancellation still stops the caller rather than reading as a failed
            // part.
            throw e
        } catch (e: Exception) {
            Log.w(
                "FamilyApp.ParentOsa",
                "action=load_osa part=$part outcome=failed detail=${e.javaClass.simpleName}",
            )
            null
        }

    /**
     * Flagged media not marked safe plus captured chats on [day];
     * -1 when both features are off or the flags return 404.
     */
    suspend fun countSafetyItems(accountId: String, day: LocalDate, zone: ZoneId): Int {
        val flags = try {
            safetyApi.flags(accountId)
        } catch (e: HttpException) {
            // Only a code of 404 gives -1; any other HttpException is rethrown.
            if (e.code() != 404) throw e
            return -1
        }
        if (!flags.media_scanning_enabled && !flags.chat_capture_enabled) return -1
        val flaggedMedia = if (flags.media_scanning_enabled) {
            safetyApi.media(accountId, null).count {
                it.parent_action != "marked_safe" && isOnDay(zone, day, it.flagged_at)
            }
        } else {
            0
        }
        if (!flags.chat_capture_enabled) return flaggedMedia
        // Only chats from this single request with limit 70 are counted.
        val capturedChats = safetyApi.chats(accountId, null, limit = 70).count {
            isOnDay(zone, day, it.captured_at)
        }
        return flaggedMedia + capturedChats
    }

    /**
     * Whether [timestamp], read as an offset date-time or else as an
     * instant, falls on [day] in [zone]; unparseable values do not.
     */
    fun isOnDay(zone: ZoneId, day: LocalDate, timestamp: String): Boolean =
        runCatching { OffsetDateTime.parse(timestamp).atZoneSameInstant(zone).toLocalDate() == day }
            .getOrElse {
                // Reached only when OffsetDateTime.parse fails; if Instant.parse fails too, the
                // result is false.
                runCatching { Instant.parse(timestamp).atZone(zone).toLocalDate() == day }
                    .getOrDefault(false)
            }

    /**
     * Device counts per member as the last saved overview listed them; held in memory, as no API
     * takes an overview back.
     */
    internal val deviceCounts = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** Records how many devices [overview] lists for the child [memberId] (0 when not listed); returns it. */
    fun updateDeviceCounter(memberId: String, overview: FamilyOverviewDto): Int {
        val count = overview.children.firstOrNull { it.user_id.toString() == memberId }?.devices?.size ?: 0
        deviceCounts[memberId] = count
        return count
    }

    /** The static forms the compiled continuations (LoadTimelineState, ContinuationState) resume through. */
    companion object {
        @JvmStatic
        suspend fun <T> loadPart(repository: OsaRepository, part: String, load: suspend () -> T): T? = repository.loadPart(part, load)

        @JvmStatic
        suspend fun countFlaggedItems(repository: OsaRepository, accountId: String, day: LocalDate, zone: ZoneId): Int =
            repository.countSafetyItems(accountId, day, zone)
    }
}
