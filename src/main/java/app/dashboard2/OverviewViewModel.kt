package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.FamilyOverviewDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/** The family overview as FamilyApi gives it, with the loading flag and the last error. */
data class OverviewUiState(val overview: FamilyOverviewDto? = null, val loading: Boolean = false, val error: String? = null)

/** The family overview; loaded again after each data event of the socket (EventHandler kind 7). */
class OverviewViewModel(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val familyApi: FamilyApi,
) : ViewModel() {
    val state = MutableStateFlow(OverviewUiState())

    /** Loads the overview; [showLoading] raises the loading flag first. A failure keeps the last overview. */
    suspend fun load(showLoading: Boolean) {
        if (showLoading) state.value = state.value.copy(loading = true)
        state.value = try {
            state.value.copy(overview = familyApi.overview(authRepository.token()), loading = false, error = null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value.copy(loading = false, error = ErrorMapper.message(context, e))
        }
    }
}
