package testing

import android.os.Looper
import com.welleren.data.api.ApiClient
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** Starts the backend stand-in, points the app's server setting at it for [block], then stops it. */
inline fun <T> withBackend(block: (BackendServer) -> T): T {
    val server = BackendServer.startLocal()
    System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
    try {
        return block(server)
    } finally {
        System.clearProperty(ApiClient.SERVER_PROPERTY)
        server.stop()
    }
}

/** Runs the main looper until [check] holds (the backend's replies arrive on other threads), for at most ten seconds. */
fun waitUntil(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!check() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
