package app.call

import org.webrtc.audio.JavaAudioDeviceModule

/** Writes the microphone's start and stop into the call log. */
class AudioRecordStateLogger(private val manager: CallManager) : JavaAudioDeviceModule.AudioRecordStateCallback {
    override fun onWebRtcAudioRecordStart() {
        manager.logEvent("audio_record_start", "")
    }

    override fun onWebRtcAudioRecordStop() {
        manager.logEvent("audio_record_stop", "")
    }
}
