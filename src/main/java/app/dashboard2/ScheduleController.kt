package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi

class ScheduleController(
    internal val authRepository: AuthRepository,
    internal val ruleApi: RuleApi,
    internal val deviceApi: DeviceApi,
    internal val organizationsApi: OrganizationsApi,
    internal val appCategoryApi: AppCategoryApi,
    internal val serviceCatalogApi: ServiceCatalogApi,
    internal val context: Context,
) : ViewModel() {
}
