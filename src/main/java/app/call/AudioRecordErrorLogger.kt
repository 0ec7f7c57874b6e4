package app.call

import org.webrtc.audio.JavaAudioDeviceModule

/** Writes microphone errors into the call log. */
class AudioRecordErrorLogger(private val manager: CallManager) : JavaAudioDeviceModule.AudioRecordErrorCallback {
    override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
        manager.logEvent("audio_record_init_error", "detail=$errorMessage")
    }

    override fun onWebRtcAudioRecordStartError(
        errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode?,
        errorMessage: String?
    ) {
        manager.logEvent("audio_record_start_error", "code=$errorCode detail=$errorMessage")
    }

    override fun onWebRtcAudioRecordError(errorMessage: String?) {
        manager.logEvent("audio_record_error", "detail=$errorMessage")
    }
}
