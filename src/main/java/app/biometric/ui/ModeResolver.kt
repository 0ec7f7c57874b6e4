package app.biometric.ui

import app.dashboard.AppMode
import app.theme.Motif
import app.theme.MotifState

/** The app mode a saved motif stands for. */
object ModeResolver {
    fun resolve(state: MotifState): AppMode = when (state.motif) {
        Motif.OSA -> AppMode.OSA
        Motif.VELIN -> AppMode.VELIN
        Motif.HRISTE -> AppMode.PLAY
    }
}
