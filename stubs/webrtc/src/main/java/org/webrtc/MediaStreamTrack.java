// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

/** A local or remote track; "enabled" is the only flag it carries. */
public abstract class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;
    private volatile boolean disposed;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /** "audio" or "video". */
    public abstract String kind();

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        if (disposed) throw new IllegalStateException("MediaStreamTrack has been disposed.");
        enabled = enable;
        return true;
    }

    public void dispose() {
        disposed = true;
    }
}
