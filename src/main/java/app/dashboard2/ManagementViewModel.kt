package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository

class ManagementViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: ManagementApi,
) : ViewModel() {
}
