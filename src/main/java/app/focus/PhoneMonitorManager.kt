package app.focus

import android.content.Context
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FocusApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.SelfControlApi

/** The phone monitor's cached options: the rule cache that enforcement reads, synced from the server's rules. */
object PhoneMonitorManager {
    suspend fun updateOptionsCache(
        authRepository: AuthRepository,
        ruleApi: RuleApi,
        selfControlApi: SelfControlApi,
        analyticsApi: AnalyticsApi,
        focusApi: FocusApi,
        deviceApi: DeviceApi,
        context: Context?,
    ) {
        val app = context?.applicationContext as? HiltApp ?: return
        // The phone's rules from the server (ruleApi) into cached_rules and RuleCache; offline, the stored ones.
        app.component.syncWorker.get().syncRulesOrApplyStored()
    }
}
