/*
 * Loads the family members through service.fetchCached under the "members" key.
 */
package app.dashboard

import app.services.Services

class MembersLoader(private val service: Services) {
    suspend fun load() = service.fetchCached("members") {
        service.family.loadMembers()
    }
}
