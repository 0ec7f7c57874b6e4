package testing

import com.welleren.data.api.ApiClient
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
