package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository

class PeerViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: DiagnosticsApi,
) : ViewModel() {
}
