package app.call

import org.webrtc.CameraVideoCapturer

/** Writes the camera's events into the call log. */
class CameraEventsRelay(private val manager: CallManager) : CameraVideoCapturer.CameraEventsHandler {
    override fun onCameraError(errorDescription: String?) {
        manager.logEvent("camera_error", "detail=$errorDescription")
    }

    override fun onCameraDisconnected() {
        manager.logEvent("camera_disconnected", "")
    }

    override fun onCameraClosed() {
        manager.logEvent("camera_closed", "")
    }
}
