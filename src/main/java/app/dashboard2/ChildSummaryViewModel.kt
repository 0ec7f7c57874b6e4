package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ChildDayApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.YouTubeApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChildSummaryViewModel(
    internal val context: Context,
    internal val credentials: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val childDayApi: ChildDayApi,
    internal val youTubeApi: YouTubeApi,
) : ViewModel() {
    internal val _state = MutableStateFlow(ChildSummaryState())

    init {
        viewModelScope.launch { ChildSummaryLoader(true, this@ChildSummaryViewModel).load() }
    }
}
