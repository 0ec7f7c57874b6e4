package app.call

import org.webrtc.audio.JavaAudioDeviceModule

/** Writes microphone errors into the call log. */
class AudioRecordErrorLogger(private val manager: CallManager) : JavaAudioDeviceModule.AudioRecordErrorCallback {
    override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
        manager.logEvent("audio_record_init_error", "detail=$errorMessage")
    }

    override fun onWebRtcAudioRecordError(errorMessage: String?) {
        manager.logEvent("audio_record_error", "detail=$errorMessage")
    }
}
