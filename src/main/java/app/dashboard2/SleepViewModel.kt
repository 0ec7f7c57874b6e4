package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.SleepApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SleepViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val sleepApi: SleepApi,
) : ViewModel() {
    internal val state = MutableStateFlow(SleepState())

    init {
        viewModelScope.launch { EventLoader(true, this@SleepViewModel).load() }
    }
}
