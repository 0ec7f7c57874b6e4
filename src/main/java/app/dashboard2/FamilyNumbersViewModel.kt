package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyNumbersApi

class FamilyNumbersViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: FamilyNumbersApi,
    internal val deviceApi: DeviceApi,
) : ViewModel() {
}
