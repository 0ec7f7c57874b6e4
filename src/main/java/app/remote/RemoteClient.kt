/*
 * Stand-in for the platform's passkey (credential) provider, which can't be had on this machine:
 * the project's client asks it, through the host screen, to sign a challenge. Plain stand-in: no
 * provider answers, so every request fails and no unlock or PIN change is granted through it.
 */
package app.remote

import android.content.Context
import app.result.ApiError
import app.result.ApiResult

class RemoteClient {

    /** Asks the provider, through [hostContext], to sign [token]. */
    suspend fun register(hostContext: Context, token: String): ApiResult =
        ApiError("no credential provider")
}
