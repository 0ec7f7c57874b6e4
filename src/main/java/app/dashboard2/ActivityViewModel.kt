package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.ReportsApi

class ActivityViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val analyticsApi: AnalyticsApi,
    internal val reportsApi: ReportsApi,
    internal val deviceApi: DeviceApi,
) : ViewModel() {
}
