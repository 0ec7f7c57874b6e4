// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** The camera2 API: not supported on the stand-in device, which has no camera. */
public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(android.content.Context context) {
        super(true);
    }

    public static boolean isSupported(android.content.Context context) {
        return false;
    }
}
