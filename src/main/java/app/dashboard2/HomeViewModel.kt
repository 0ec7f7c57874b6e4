package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.family.OsaRepository
import app.motif.MotifRepository
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.store.InstallRequestStore
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.TeamsApi
import com.welleren.service.DeviceWebSocketClient
import helper.SettingsHelper

class HomeViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val analyticsApi: AnalyticsApi,
    internal val activityApi: ActivityApi,
    internal val requestsApi: RequestsApi,
    internal val reportsApi: ReportsApi,
    internal val settingsHelper: SettingsHelper,
    internal val organizationsApi: OrganizationsApi,
    internal val teamsApi: TeamsApi,
    internal val ruleApi: RuleApi,
    internal val motifRepository: MotifRepository,
    internal val osaRepository: OsaRepository,
    internal val familyApi: FamilyApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val eventChannel: EventChannel,
    internal val installRequestStore: InstallRequestStore,
) : ViewModel() {
}
