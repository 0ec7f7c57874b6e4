package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The rule editor: the family's devices, apps, categories and rules, and the form being edited. */
class DeviceSettingsViewModel(
    internal val session: AuthRepository,
    internal val ruleApi: RuleApi,
    internal val deviceApi: DeviceApi,
    internal val categoryApi: AppCategoryApi,
    internal val serviceApi: ServiceCatalogApi,
    internal val deviceIdStore: DeviceFilter,
    internal val reportsApi: ReportsApi,
    internal val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** The rule the edit_rule route opens; null when a new rule is created. */
    internal val ruleId: Int? = savedStateHandle.get<Int>("ruleId")
    val state = MutableStateFlow(AppListState())

    /** Applies [action], a function from the form state to the new form state. */
    fun send(action: (Any?) -> Any?) {
        state.value = action(state.value) as AppListState
    }

}
