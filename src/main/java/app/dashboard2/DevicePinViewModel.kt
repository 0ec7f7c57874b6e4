package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.PinRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi

class DevicePinViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val ruleApi: RuleApi,
    internal val organizationsApi: OrganizationsApi,
    internal val pinRepository: PinRepository,
) : ViewModel()
