// Stands for androidx.media3.exoplayer.StandaloneMediaClock in compiled form: p = its clock,
// q = its playback parameters, d(parameters) = setPlaybackParameters, e() = getPositionUs. The real
// clock is made from p when first used.
package androidx.media3.exoplayer

import V2.L_2
import androidx.media3.common.util.r_2

class g0_2 {
    @JvmField
    var p: r_2? = null

    @JvmField
    var q: L_2? = null

    private var standalone: StandaloneMediaClock? = null

    private fun real(): StandaloneMediaClock =
        standalone ?: StandaloneMediaClock(p!!.clock).also { standalone = it }

    fun d(value: L_2) {
        real().setPlaybackParameters(value.parameters)
        q = value
    }

    fun e(): Long = real().positionUs
}
