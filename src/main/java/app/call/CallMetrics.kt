package app.call

import org.webrtc.ExternalAudioProcessingFactory
import java.nio.ByteBuffer

/**
 * The audio hooks of a call: [captureProcessor] measures the microphone after processing and
 * keeps its peak level in [jitter] and a one-time description of the first buffer in [label].
 * The render side is passed through untouched.
 */
class CallMetrics {
    @Volatile var jitter: Double = 0.0
    @Volatile var label: String = ""

    val captureProcessor: ExternalAudioProcessingFactory.AudioProcessing = AudioLevelProcessor(this)

    val renderProcessor: ExternalAudioProcessingFactory.AudioProcessing = object : ExternalAudioProcessingFactory.AudioProcessing {
        override fun initialize(sampleRateHz: Int, numChannels: Int) = Unit
        override fun reset(newRate: Int) = Unit
        override fun process(numBands: Int, numFrames: Int, buffer: ByteBuffer) = Unit
    }
}
