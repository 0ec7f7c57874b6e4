// Stands for androidx.media3.exoplayer.MediaClock in compiled form: a() = hasSkippedSilenceSinceLastCall(),
// b() = getPlaybackParameters(), d(parameters) = setPlaybackParameters(parameters), e() = getPositionUs().
package androidx.media3.exoplayer

import V2.L_2

interface N_2 {
    fun a(): Boolean

    fun b(): L_2

    fun d(value: L_2)

    fun e(): Long
}
