package app.family

import com.welleren.data.api.ActivityApi
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The alerts count: the feed's activity events on one local day, paged by 200, at most five pages. */
class OsaRepositoryTest {
    private val offsets = mutableListOf<Int>()

    private fun repository(page: (Int) -> Map<String, Any?>): OsaRepository {
        val activity = object : ActivityApi {
            override suspend fun getFeed(token: String, childId: Int, limit: Int) = error("unused")
            override suspend fun getFeedExcluding(token: String, childId: Int, since: String, excludeTypes: List<String>, limit: Int) = error("unused")
            override suspend fun getFeedSince(token: String, deviceId: Int, since: String, limit: Int, offset: Int): Map<String, Any?> {
                offsets += offset
                return page(offset)
            }
        }
        return OsaRepository(unused(), unused(), unused(), activity, unused(), null, unused())
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    private fun events(n: Int, at: String, type: String = "app_blocked") = List(n) { mapOf("event_type" to type, "timestamp" to at) }

    @Test
    fun countsTheLocalDayAcrossPagesAndStopsAtTheTotal() = runBlocking {
        // In UTC+2, 22:30Z of 28 Feb is 1 Mar; 21:30Z is still 28 Feb.
        val repo = repository { offset ->
            if (offset == 0) mapOf("events" to events(199, "2025-02-28T22:30:00Z") + events(1, "2025-02-28T22:30:00Z", "heartbeat"), "total" to 250)
            else mapOf("events" to events(50, "2025-02-28T21:30:00Z"), "total" to 250)
        }
        val tally = repo.countDayActivity("token", 7, LocalDate.of(2025, 3, 1), ZoneOffset.ofHours(2))
        assertEquals(ActivityTally(199, false), tally)
        assertEquals(listOf(0, 200), offsets)
    }

    @Test
    fun fiveFullPagesAreCapped() = runBlocking {
        val repo = repository { mapOf("events" to events(200, "2025-03-01T10:00:00Z")) }
        val tally = repo.countDayActivity("token", 7, LocalDate.of(2025, 3, 1), ZoneOffset.UTC)
        assertEquals(ActivityTally(1000, true), tally)
        assertEquals(listOf(0, 200, 400, 600, 800), offsets)
    }
}
