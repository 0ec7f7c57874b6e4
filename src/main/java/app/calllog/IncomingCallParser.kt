package app.calllog

import app.call.Incoming
import org.json.JSONObject

/** Reads the offer out of a call.incoming signalling message. */
object IncomingCallParser {

    /** The offered call; null when the message lacks a call id, a caller or an SDP offer. */
    fun parse(json: JSONObject): Incoming? {
        val callId = text(json, "call_id") ?: return null
        if (!json.has("caller_user_id") || json.isNull("caller_user_id")) return null
        val callerUserId = json.optInt("caller_user_id", -1).takeIf { it >= 0 } ?: return null
        val sdpOffer = text(json, "sdp_offer") ?: return null
        return Incoming(
            callId = callId,
            callerUserId = callerUserId,
            media = text(json, "media") ?: "audio",
            sdpOffer = sdpOffer,
            // A caller on a VPN can only be reached through the relay.
            forceRelay = json.optBoolean("force_relay", false) || json.optBoolean("on_vpn", false),
            callerName = text(json, "caller_name").orEmpty(),
            callerAvatar = text(json, "caller_avatar"),
            callerColor = text(json, "caller_color"),
        )
    }

    private fun text(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key).takeIf { it.isNotEmpty() }
}
