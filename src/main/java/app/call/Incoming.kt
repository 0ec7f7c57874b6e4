/*
 * Carries an incoming offer's SDP, caller details and relay flag into acceptIncoming.
 */
package app.call

data class Incoming(
    val callId: String,
    val callerUserId: Int,
    val media: String,
    val sdpOffer: String,
    val forceRelay: Boolean,
    val callerName: String,
    val callerAvatar: String?,
    val callerColor: String?,
)
