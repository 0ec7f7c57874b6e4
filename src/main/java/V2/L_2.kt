// Stands for androidx.media3.common.PlaybackParameters in compiled form: d = PlaybackParameters.DEFAULT.
package V2

import androidx.media3.common.PlaybackParameters

class L_2(val parameters: PlaybackParameters) {
    companion object {
        @JvmField
        val d = L_2(PlaybackParameters.DEFAULT)
    }
}
