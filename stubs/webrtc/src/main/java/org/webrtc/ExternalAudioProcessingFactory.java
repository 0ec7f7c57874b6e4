// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

import java.nio.ByteBuffer;

/** Hooks run on captured and rendered audio; with no media, the stand-in runs them never. */
public class ExternalAudioProcessingFactory {
    public interface AudioProcessing {
        void initialize(int sampleRateHz, int numChannels);

        void reset(int newRate);

        void process(int numBands, int numFrames, ByteBuffer buffer);
    }

    private AudioProcessing capturePostProcessing;
    private AudioProcessing renderPreProcessing;

    public void setCapturePostProcessing(AudioProcessing processing) {
        capturePostProcessing = processing;
    }

    public void setRenderPreProcessing(AudioProcessing processing) {
        renderPreProcessing = processing;
    }

    public void dispose() {
        capturePostProcessing = null;
        renderPreProcessing = null;
    }
}
