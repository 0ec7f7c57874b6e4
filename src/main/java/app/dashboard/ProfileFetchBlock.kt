/*
 * Calling an instance like a function fetches the profile from service.auth.
 */
package app.dashboard

import app.services.Services

class ProfileFetchBlock(private val service: Services) {
    suspend operator fun invoke() = service.auth.fetchProfile()
}
