// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** Lists the device's cameras. */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
