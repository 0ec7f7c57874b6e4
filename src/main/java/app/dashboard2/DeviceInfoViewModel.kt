package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.DeviceApi

class DeviceInfoViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
) : ViewModel()
