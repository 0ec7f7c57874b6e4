/*
 * Holds the dashboard's screen state in a private mutable flow that callers can only observe
 * through its read-only view.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.AuthApi
import com.welleren.data.api.FamilyApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DashboardViewModel2(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val authApi: AuthApi,
    private val familyApi: FamilyApi,
) : ViewModel() {

    /**
     * The repository's current user id is read once, when the view model is created; the other
     * fields start empty or false.
     */
    private val mutableState: MutableStateFlow<RuleState> = MutableStateFlow(
        RuleState(authRepository.currentUserId(), null, false, null, false, null))

    val state: StateFlow<RuleState> = mutableState
}
