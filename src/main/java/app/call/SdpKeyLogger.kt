package app.call

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/** Logs the outcome of applying a session description in [step] (setLocalDescription ...). */
class SdpKeyLogger(private val step: String, private val kind: Int = 0) : SdpObserver {
    override fun onCreateSuccess(sdp: SessionDescription?) = Unit

    override fun onSetSuccess() {
        Log.i(TAG, "action=$step outcome=ok kind=$kind")
    }

    override fun onCreateFailure(error: String?) = Unit

    override fun onSetFailure(error: String?) {
        Log.w(TAG, "action=$step outcome=failed kind=$kind detail=$error")
    }

    private companion object {
        const val TAG = "Lumen.CallManager"
    }
}
