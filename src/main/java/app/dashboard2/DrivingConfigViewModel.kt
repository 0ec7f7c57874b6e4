package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.DrivingConfigApi

class DrivingConfigViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: DrivingConfigApi,
) : ViewModel() {
}
