package app.call

import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.PeerConnection

/**
 * The ICE servers of a turn-credentials answer: each entry of "ice_servers" ({urls|url,
 * username, credential}), then the top-level "uris" with the top-level username and credential.
 */
object IceServerParser {
    fun parse(json: JSONObject): List<PeerConnection.IceServer> {
        val servers = ArrayList<PeerConnection.IceServer>()
        json.optJSONArray("ice_servers")?.let { list ->
            for (i in 0 until list.length()) {
                val entry = list.optJSONObject(i) ?: continue
                val urls = urlsOf(entry.opt("urls") ?: entry.opt("url"))
                if (urls.isEmpty()) continue
                servers.add(server(urls, entry.optString("username"), entry.optString("credential")))
            }
        }
        val uris = urlsOf(json.opt("uris"))
        if (uris.isNotEmpty()) servers.add(server(uris, json.optString("username"), json.optString("credential")))
        return servers
    }

    private fun server(urls: List<String>, username: String, credential: String): PeerConnection.IceServer =
        PeerConnection.IceServer.builder(urls).setUsername(username).setPassword(credential).createIceServer()

    private fun urlsOf(value: Any?): List<String> = when (value) {
        is String -> listOf(value).filter { it.isNotEmpty() }
        is JSONArray -> (0 until value.length()).map { value.optString(it) }.filter { it.isNotEmpty() }
        else -> emptyList()
    }
}
