/*
 * Acts as a WebRTC external audio-processing hook that measures each processed buffer and writes
 * the results onto the shared CallMetrics object. Initialize and reset do nothing, so process
 * keeps no state between calls; the loudest RMS level and a one-time buffer description live on
 * CallMetrics.
 */
package app.call

import org.webrtc.ExternalAudioProcessingFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AudioLevelProcessor(val callManager: CallMetrics) :
    ExternalAudioProcessingFactory.AudioProcessing {
    override fun initialize(sampleRateHz: Int, numChannels: Int) = Unit
    override fun reset(newRate: Int) = Unit

    override fun process(numBands: Int, frames: Int, buffer: ByteBuffer) {
        val f = buffer.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer()
        // Capping at the float view's limit keeps a large band-by-frame product from reading past
        // the buffer; zero samples leave sum at 0.
        val n = minOf(numBands * frames, f.limit())
        var sum = 0.0
        // RMS of the processed samples, normalised by the 16-bit full scale
        if (n > 0) {
            for (i in 0 until n) {
                val v = f[i]
                sum += v * v
            }
            // For example, a constant sample of 16384 gives sqrt(16384²)/32768 = 0.5.
            sum = Math.sqrt(sum / n) / 32768.0
        }
        // jitter only ever rises here, so it holds the peak RMS seen.
        if (sum > callManager.jitter) callManager.jitter = sum
        // One-time description of the first buffer seen
        if (callManager.label.isEmpty()) {
            val cap = buffer.capacity()
            val dup = buffer.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer()
            val nSamp = minOf(4, dup.limit())
            val first = (0 until nSamp).joinToString(",") { dup[it].toString() }
            callManager.label = "bands=$numBands frames=$frames cap=$cap first=$first"
        }
        if (sum > 0.01) System.currentTimeMillis()
    }
}
