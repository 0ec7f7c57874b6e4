package app.employee

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository

class DeviceOwnerController(
    internal val authRepository: AuthRepository,
) : ViewModel()
