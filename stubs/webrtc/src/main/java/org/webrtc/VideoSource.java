// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** The camera source of a video track; the stand-in receives no frames. */
public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {};

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
    }
}
