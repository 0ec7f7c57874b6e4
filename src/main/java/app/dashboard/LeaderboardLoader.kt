/*
 * Fetches the user's "day" leaderboard entries through fetchByKey, passing limit and the device's
 * default time zone id.
 */
package app.dashboard

import app.services.Services
import java.util.TimeZone

class LeaderboardLoader(
    private val service: Services,
    private val userId: String,
    private val limit: Int,
) {
    suspend fun load() = service.fetchByKey("leaderboard") {
        val tz = TimeZone.getDefault().id
        service.coins.leaderboard(userId, "day", limit = limit, tz = tz).entries
    }
}
