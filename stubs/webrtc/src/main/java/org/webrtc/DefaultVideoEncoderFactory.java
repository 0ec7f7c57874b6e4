// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
