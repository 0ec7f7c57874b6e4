package app.childhome

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.RequestsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What the decisions inbox shows: the user's own requests, newest first. */
data class DecisionsState(
    val requests: List<UnblockRequest> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    /** A full page came back, so older requests may exist. */
    val hasMore: Boolean = false,
)

/** The decisions on the child's (or employee's) own requests (child_inbox_decisions, employee_inbox_decisions). */
class DecisionsViewModel(
    val authRepository: AuthRepository,
    val requestsApi: RequestsApi,
    val context: Context,
) : ViewModel() {
    val state = MutableStateFlow(DecisionsState())

    fun load() {
        viewModelScope.launch { MembersLoader(this@DecisionsViewModel).load() }
    }

    fun refresh() = load()

    companion object {
        /** The session token and family id, or null (after [onMissing]) when either is missing. */
        fun requireSession(vm: DecisionsViewModel, onMissing: () -> Unit): Pair<Any, Any>? {
            val token = vm.authRepository.getAccessToken()
            val family = vm.authRepository.organizationId()
            if (token == null || family == null) {
                onMissing()
                return null
            }
            return token to family
        }
    }
}

/** Called when the decisions inbox has no session: shows the unauthorized error. */
class ChildHomeCallbacks(private val vm: DecisionsViewModel, @Suppress("unused") private val mode: Int) : () -> Unit {
    override fun invoke() {
        vm.state.value = vm.state.value.copy(loading = false, error = vm.context.getString(R.string.error_unauthorized))
    }
}
