package app.diag

import android.content.Context

/**
 * Hands a finished call's diagnostics (call.log in the files directory) on. No API of the app
 * declares an endpoint for them, so the log stays on the device.
 */
class CallDiagUploader(private val context: Context) {
    suspend fun upload() = Unit
}
