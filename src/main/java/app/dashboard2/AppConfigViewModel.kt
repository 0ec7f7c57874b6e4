package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow

// Only ConfigUpdateJob tells this page: an app's four blocked switches, sent one at a time in
// configUpdateBody's slots. No API declares an organisation app config, so the settings sent are
// kept in memory (AppConfigStore); the modes' and slots' names are told by no line.

/** The four switches of an app's config, in configUpdateBody's order of use. */
enum class ConfigMode { MODE_0, MODE_1, MODE_2, MODE_3 }

/** One app's config: its name and whether it is blocked in each mode. */
data class AppConfigDto(val name: String, val options: Map<ConfigMode, Boolean> = emptyMap())

data class AppConfigState(val config: AppConfigDto? = null, val error: String? = null)

/** The update body: the app's name and each option that is set (null ones are left out). */
internal fun configUpdateBody(
    name: String,
    option1: Boolean?,
    option2: Boolean?,
    option3: Boolean?,
    option4: Boolean?,
    option5: Boolean?,
): Map<String, Any?> = mapOf("name" to name) + listOf(option1, option2, option3, option4, option5)
    .mapIndexedNotNull { i, v -> v?.let { "option${i + 1}" to it } }

/** The organisations' app configs, in memory: the bodies sent, merged by organisation and app name. */
class AppConfigStore {
    private val configs = mutableMapOf<Pair<Int, Any?>, Map<String, Any?>>()

    @Suppress("UNUSED_PARAMETER")
    suspend fun updateConfig(token: String, orgId: Int, body: Map<String, Any?>): Map<String, Any?> = synchronized(configs) {
        val key = orgId to body["name"]
        (configs[key].orEmpty() + body).also { configs[key] = it }
    }
}

/** The app-config page of the signed-in organisation. */
class AppConfigViewModel(
    internal val app: Context,
    internal val auth: AuthRepository,
    internal val api: AppConfigStore,
) : ViewModel() {
    internal val orgId: Int get() = auth.organizationId() ?: 0
    internal val _state = MutableStateFlow(AppConfigState())
}
