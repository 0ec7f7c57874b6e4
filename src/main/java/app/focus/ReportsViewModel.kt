/*
 * Holds Reports screen state as a StateFlow; the repository, context and mutable state are
 * internal so that the refresh extension can reach them.
 */
package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.ReportsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ReportsViewModel — Reports section state fetched from the backend.
 */
class ReportsViewModel(
    internal val selfBlocking: SelfBlockingRepository,
    internal val reportsApi: ReportsApi,
    internal val analyticsApi: AnalyticsApi,
    internal val context: Context?,
) : ViewModel() {

    internal val _state = MutableStateFlow(ScreenTimeState())
    /**
     * Read-only view of _state for observers.
     */
    val state: StateFlow<ScreenTimeState> = _state

}
