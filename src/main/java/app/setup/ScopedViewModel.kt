package app.setup

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import kotlinx.coroutines.CoroutineScope

class ScopedViewModel(
    internal val authRepository: AuthRepository,
    internal val appScope: CoroutineScope,
    internal val context: Context,
) : ViewModel()
