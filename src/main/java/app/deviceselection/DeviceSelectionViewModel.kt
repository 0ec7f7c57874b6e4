package app.deviceselection

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi

class DeviceSelectionViewModel(
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val deviceApi: DeviceApi,
) : ViewModel()
