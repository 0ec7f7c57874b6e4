package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.WindowsHealthApi

class WindowsHealthViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val windowsHealthApi: WindowsHealthApi,
) : ViewModel()
