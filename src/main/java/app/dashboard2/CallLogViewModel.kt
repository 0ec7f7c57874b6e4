package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.CallsSmsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CallLogViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val callsSmsApi: CallsSmsApi,
) : ViewModel() {
    /** The device whose history is shown; set by each load, null when none is selected. */
    internal var selectedDeviceId: Int? = null
    val state = MutableStateFlow(CallLogUiState())

    /** Loads the first page of calls and SMS of the selected device. */
    fun load() {
        viewModelScope.launch { LoadCallsAndSms(false, this@CallLogViewModel).invoke(this) }
    }

    fun search(keyword: String) {
        state.value = state.value.copy(keyword = keyword)
    }

    /** Loads the next page while one is not already loading and either kind may have more rows. */
    fun loadMore() {
        val snapshot = state.value
        val deviceId = selectedDeviceId ?: return
        if (snapshot.loadingMore || !(snapshot.hasMoreCalls || snapshot.hasMoreSms)) return
        state.value = snapshot.copy(loadingMore = true)
        viewModelScope.launch { callLogLoadCoroutine(snapshot, deviceId) }
    }
}
