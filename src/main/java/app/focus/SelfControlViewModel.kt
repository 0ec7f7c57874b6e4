package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.api.SelfControlApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The user's own limits (self-control rules) and commitments, shown as [SelfState]. */
class SelfControlViewModel internal constructor(
    internal val repository: SelfBlockingRepository,
    internal val selfControlApi: SelfControlApi,
    internal val unlockManager: UnlockManager,
    internal val context: Context,
) : ViewModel() {
    internal val state = MutableStateFlow(SelfState())
}
