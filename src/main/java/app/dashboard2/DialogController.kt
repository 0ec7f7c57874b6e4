package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.VoipApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The organization's call history, paged, with member names looked up once. */
class DialogController(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val voipApi: VoipApi,
    internal val organizationsApi: OrganizationsApi,
) : ViewModel() {

    val stateFlow = MutableStateFlow(CallHistoryState())

    /** Member names by user id; empty until the first successful lookup. */
    internal var names: Map<Int, String> = emptyMap()

    /** Loads the first page, or the next one when [append]. */
    fun load(append: Boolean) {
        val loading = stateFlow.value.isLoading
        viewModelScope.launch { OrganizationHistoryLoader(append, this@DialogController, loading)() }
    }

    /** Dismisses the error the history shows (the one thing it holds to dismiss); [immediate] changes nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun dismiss(immediate: Boolean) {
        stateFlow.value = stateFlow.value.copy(error = null)
    }

    /** The name shown for a user the member list doesn't hold. */
    internal fun resolveName(userId: Int): String = context.getString(R.string.call_history_unknown_member, userId)
}
