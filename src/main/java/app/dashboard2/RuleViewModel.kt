package app.dashboard2

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.RuleApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

data class RuleDeleteState(val deleting: Boolean = false, val error: String? = null)

/** One rule ([ruleId]) and its deletion. */
class RuleViewModel(
    internal val authRepository: AuthRepository,
    internal val ruleApi: RuleApi,
    val ruleId: Int,
) : ViewModel() {
    val state = MutableStateFlow(RuleDeleteState())

    /** Deletes the rule; [onDeleted] runs once the server took it away, a failure's text goes to error. */
    suspend fun deleteRule(onDeleted: () -> Unit) {
        try {
            val response = ruleApi.deleteRule(authRepository.token(), ruleId)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            state.value = state.value.copy(deleting = false, error = null)
            onDeleted()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(deleting = false, error = e.message ?: e.javaClass.simpleName)
        }
    }
}
