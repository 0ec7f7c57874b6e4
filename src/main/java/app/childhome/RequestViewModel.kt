package app.childhome

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.RequestsApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What the unblock-request screen shows: the apps to ask about and how the last send went. */
data class RequestUiState(
    val candidates: List<UnblockCandidate> = emptyList(),
    val sending: Boolean = false,
    val sent: Boolean = false,
    val error: String? = null,
    /** A reset was asked for; ResetStateCoroutine clears it after three seconds. */
    val resetPending: Boolean = false,
)

typealias ResetUiState = RequestUiState

/** The child asks a parent to unblock an app or for more time (child_unblock_request). */
class RequestViewModel(
    private val authRepository: AuthRepository,
    private val requestsApi: RequestsApi,
    private val context: Context,
) : ViewModel() {
    val state = MutableStateFlow(RequestUiState())

    /** The apps with a launcher entry on this device, by label. */
    fun loadCandidates() {
        val pm = context.packageManager
        val apps = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { UnblockCandidate(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .filter { it.packageName != context.packageName }
            .distinctBy { it.packageName }
            .sortedBy { it.label.lowercase() }
        state.value = state.value.copy(candidates = apps)
    }

    suspend fun submitUnblockRequest(candidate: UnblockCandidate, reason: String, onSent: () -> Unit) =
        send(mapOf("type" to "unblock", "app_name" to candidate.label, "package_name" to candidate.packageName, "reason" to reason), onSent)

    fun requestMoreTime(minutes: Int, reason: String) {
        viewModelScope.launch { send(mapOf("type" to "extra_time", "requested_minutes" to minutes, "reason" to reason)) {} }
    }

    private suspend fun send(body: Map<String, Any?>, onSent: () -> Unit) {
        val token = authRepository.getAccessToken()
        if (token == null) {
            state.value = state.value.copy(error = context.getString(R.string.error_unauthorized))
            return
        }
        state.value = state.value.copy(sending = true, sent = false, error = null)
        try {
            requestsApi.create(token, body)
            state.value = state.value.copy(sending = false, sent = true)
            onSent()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(sending = false, error = ErrorMapper.message(context, e))
        }
    }
}
