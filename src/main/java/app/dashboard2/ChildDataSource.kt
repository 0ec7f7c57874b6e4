package app.dashboard2

import app.common.Dependencies
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.AppCategoryDto
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import com.welleren.data.api.ServiceDto
import com.welleren.data.model.Rule

/** A child screen's loads over the APIs the switching provider put in [deps]. */
class ChildDataSource(private val deps: Dependencies) {

    /** The devices of child [childId] as (id, device type), with each one's last_seen. */
    suspend fun fetchDevices(childId: Int): LoadResult {
        val devices = (deps.source as DeviceApi).getDevices(deps.authRepository.token()).filter { it.user_id == childId }
        return LoadResult(devices.map { it.id to it.device_type }, devices.associate { it.id to it.last_seen })
    }

    suspend fun fetchEntries(): List<Rule> = (deps.primaryApi as RuleApi).getRules(deps.authRepository.token())

    suspend fun fetchNames(): List<ServiceDto> = (deps.secondaryApi as ServiceCatalogApi).list(deps.authRepository.token())

    suspend fun fetchLabelOverrides(): List<AppCategoryDto> = (deps.extraApi as AppCategoryApi).list(deps.authRepository.token())
}
