package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.RolesApi

class RolesViewModel(
    internal val authRepository: AuthRepository,
    internal val api: RolesApi,
    internal val context: Context,
) : ViewModel() {
}
