package u0

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

// Stands for androidx.compose.material3.SnackbarHostState under its compiled names: b(message) is
// showSnackbar(message) with the other parameters at their defaults, as a member and as the static
// $default helper b(state, message). The real state it drives is real.
class q3(val real: SnackbarHostState = SnackbarHostState()) {
    suspend fun b(message: String): SnackbarResult = real.showSnackbar(message)

    companion object {
        @JvmStatic
        suspend fun b(state: q3, message: String): SnackbarResult = state.b(message)
    }
}
