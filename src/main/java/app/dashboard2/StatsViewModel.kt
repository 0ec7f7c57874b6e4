package app.dashboard2

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository

class StatsViewModel(
    internal val authRepository: AuthRepository,
    internal val diagnosticsApi: DiagnosticsApi,
) : ViewModel()
