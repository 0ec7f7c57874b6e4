/*
 * Cleans up what a composable effect held when the effect leaves composition, choosing the cleanup
 * by mode. Mode 0 counts keep-screen-on holders per view, and other modes dismiss dialogs, remove
 * a popup, release a player or clear fields. Any mode above 12, including the 13 set by the
 * EglBase constructor, releases an EglBase and ignores any failure.
 */
package app.family.ui

import android.view.View

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import k1.l0_2

import org.webrtc.EglBase

import u0.j1_2

class Disposer : DisposableEffectResult {
    val mode: Int
    val value: Any?

    constructor(value: Any?, mode: Int) {
        this.mode = mode
        this.value = value
    }

    /**
     * Only the EglBase is kept; the scope is not stored.
     */
    constructor(scope: DisposableEffectScope, eglBase: EglBase) {
        mode = 13
        value = eglBase
    }

    override fun dispose() {
        val value = this.value
        when (mode) {
            0 -> {
                val view = value as View
                val holders = ScreenAwakeTracker.holders
                // Keep the screen on until the last holder of this view is disposed
                val count = ((holders[view] as Int?) ?: 1) - 1
                if (count <= 0) {
                    holders.remove(view)
                    view.keepScreenOn = false
                } else {
                    holders[view] = count
                }
            }
            1 -> {
                val dialog = value as I1.x_2
                // Dismissing comes first, then the follow-up call on the dialog's field.
                dialog.dismiss()
                dialog.s.d()
            }
            2 -> {
                val popup = value as I1.A_2
                popup.d()
                androidx.lifecycle.X_2.l(popup, null)
                popup.z.removeViewImmediate(popup)
            }
            3 -> (value as androidx.media3.exoplayer.ExoPlayer).release()
            4 -> {
                // Throws IllegalStateException if the launcher was never set.
                val launcher = (value as e.a_2).a ?: throw IllegalStateException("Launcher has not been initialized")
                launcher.b()
            }
            5 -> (value as e.d_2).e()
            6 -> (value as e.k_2).e()
            7 -> (value as g0.r_2).d = null
            8 -> (value as g0.E_2).c = null
            9 -> {
                val holder = value as g0.A_2
                val count = holder.d.i()
                for (i in 0 until count) {
                    holder.b()
                }
            }
            10 -> (value as o0.J_2).k()
            11 -> (value as l0_2).a.invoke()
            12 -> {
                val dialog = value as j1_2
                dialog.dismiss()
                dialog.s.d()
            }
            else -> runCatching { (value as EglBase).release() }
        }
    }
}
