/*
 * Holds cancel-screen state as a read-only StateFlow backed by a mutable flow, plus the repository
 * and context used when submitting.
 */
package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.CancelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CancelViewModel(
    internal val repo: CancelRepository,
    internal val context: Context
) : ViewModel() {

    internal val _state = MutableStateFlow(CancelUiState(false, false, null, false))
    val state: StateFlow<CancelUiState> = _state
}
