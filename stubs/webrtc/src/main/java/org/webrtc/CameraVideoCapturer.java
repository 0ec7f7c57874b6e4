// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** A camera; the stand-in device has none, so no capturer is ever made. */
public interface CameraVideoCapturer {
    /** Told what the camera does. */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraClosed();
    }

    boolean isScreencast();

    void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
