// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** The old camera API: the stand-in device has no camera. */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return null;
    }
}
