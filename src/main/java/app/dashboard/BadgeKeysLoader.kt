/*
 * Loads the user's badges for the given week through service.fetchCached under the "badges" key,
 * keeping only their keys.
 */
package app.dashboard

import app.services.Services
import java.util.TimeZone

class BadgeKeysLoader(
    private val service: Services,
    private val userId: String,
    private val week: Int,
) {
    suspend fun load(): Set<String> = service.fetchCached("badges") {
        val tz = TimeZone.getDefault().id
        // Duplicate badge keys collapse into a single entry of the returned set.
        service.badges.myBadges(userId, week = week, tz = tz).badges.map { it.key }.toSet()
    }
}
