package app.call

/** What the call screen shows. The Java UI (ui/) reads the fields directly. */
data class CallUiState(
    @JvmField val callState: CallState = CallState.IDLE,
    @JvmField val remoteName: String? = null,
    @JvmField val remoteNumber: String? = null,
    @JvmField val statusText: String? = null,
    @JvmField val timerText: String? = null,
    @JvmField val errorText: String? = null,
    /** The other side's user id: the one a retry calls. */
    @JvmField val remoteTid: Int? = null,
    @JvmField val remoteAvatar: String? = null,
    @JvmField val remoteColor: String? = null,
    @JvmField val media: String = "audio",
    @JvmField val callId: String? = null,
    @JvmField val muted: Boolean = false,
    @JvmField val videoOn: Boolean = false,
    @JvmField val speakerOn: Boolean = false,
)
