package app.ralrelia

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Switches the app reads at run time; enforcement is the kill switch AppEnforcer checks. */
class FeatureFlags {

    data class Config(val enforcement: Boolean = true)

    private val _config = MutableStateFlow(Config())
    val config: StateFlow<Config> = _config
}
