package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.ChildBreaksApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.MessagesApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ParentLocationApi
import com.welleren.data.api.RemoteSafetyApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ScreenshotsApi
import com.welleren.data.api.ServiceCatalogApi
import helper.SettingsHelper

class ParentDashboardViewModel(
    savedStateHandle: SavedStateHandle,
    val authRepository: AuthRepository,
    val deviceSelection: DeviceFilter,
    val deviceApi: DeviceApi,
    val analyticsApi: AnalyticsApi,
    val ruleApi: RuleApi,
    val activityApi: ActivityApi,
    val messagesApi: MessagesApi,
    val reportsApi: ReportsApi,
    internal val organizationsApi: OrganizationsApi,
    val appCategoryApi: AppCategoryApi,
    val serviceApi: ServiceCatalogApi,
    val childBreaksApi: ChildBreaksApi,
    val coinsApi: CoinsApi,
    val settingsRepository: SettingsHelper,
    val remoteSafetyApi: RemoteSafetyApi,
    internal val familyApi: FamilyApi,
    val locationApi: ParentLocationApi,
    val screenshotsApi: ScreenshotsApi,
    val context: Context,
) : ViewModel() {
}
