package app.motif

import android.content.SharedPreferences
import app.theme.Motif
import app.theme.MotifMode
import app.theme.MotifState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The saved motif (look) and light/dark mode, kept in the app prefs under "motif" and
 * "motif_mode"; [refresh] reads them again after pairing or an appearance change.
 */
class MotifRepository(private val prefs: SharedPreferences) {

    private val _state = MutableStateFlow(read())
    val state: StateFlow<MotifState> = _state

    private val _motif = MutableStateFlow(_state.value.motif)
    val motif: StateFlow<Motif> = _motif

    private val _mode = MutableStateFlow(_state.value.mode)
    val mode: StateFlow<MotifMode> = _mode
    val modeFlow: StateFlow<MotifMode> get() = mode

    fun refresh() {
        val current = read()
        _state.value = current
        _motif.value = current.motif
        _mode.value = current.mode
    }

    private fun read(): MotifState {
        val motif = prefs.getString(KEY_MOTIF, null)?.let { name -> Motif.entries.firstOrNull { it.name == name } }
        val mode = prefs.getString(KEY_MODE, null)?.let { name -> MotifMode.entries.firstOrNull { it.name == name } }
        return MotifState(motif ?: Motif.OSA, mode ?: MotifMode.SYSTEM)
    }

    companion object {
        const val KEY_MOTIF = "motif"
        const val KEY_MODE = "motif_mode"
    }
}
