package testing

import android.os.Looper
import app.hilt.HiltApp
import com.welleren.data.api.ApiClient
import org.robolectric.RuntimeEnvironment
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

/** The seeded parent signed in, as the login stores it (token, role, organisation, user), with [ids] the screen under test reads. */
fun signInParent(seeded: BackendServer.Seeded, vararg ids: Pair<String, Int>) {
    val edit = (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get().edit().putString("api_key", seeded.parentToken)
        .putString("user_type", "admin").putInt("org_id", seeded.orgId).putInt("user_id", seeded.parentId)
    ids.forEach { (key, value) -> edit.putInt(key, value) }
    edit.commit()
}
