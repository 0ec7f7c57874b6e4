package app.dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi

/**
 * The devices page's owner, which LoadDevicesJob and TokenRevokeCoroutine call DevicesViewModel:
 * the same constructor (ServiceFactory2 #67) and the same APIs they read.
 */
class ScheduleController(
    internal val session: AuthRepository,
    internal val ruleApi: RuleApi,
    internal val deviceApi: DeviceApi,
    internal val organizationsApi: OrganizationsApi,
    internal val appCategoryApi: AppCategoryApi,
    internal val serviceCatalogApi: ServiceCatalogApi,
    internal val context: Context,
) : ViewModel() {

    /** The page's state: rules, devices, member names and colours, and the load flags. */
    val uiState: MutableState<DevicesUiState> = mutableStateOf(DevicesUiState())
}
