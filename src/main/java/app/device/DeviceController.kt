package app.device

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceRepository

class DeviceController(
    internal val deviceRepository: DeviceRepository,
    internal val authRepository: AuthRepository,
) : ViewModel()
