package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import app.errors.ErrorMapper
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.FocusApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The self-mode goals screen: daily focus target and screen-time limit against today's figures. */
class ApiClients(
    internal val selfBlocking: SelfBlockingRepository,
    internal val focusApi: FocusApi,
    internal val analyticsApi: AnalyticsApi,
    internal val context: Context,
) : ViewModel() {
    internal val uiState = MutableStateFlow(SelfFocusGoalState())

    /** Saves [dailyFocusTarget] and [dailyScreenLimit] as this device's daily goals. */
    internal suspend fun submit(dailyFocusTarget: Int, dailyScreenLimit: Int) {
        uiState.update { it.copy(isSaving = true, saveError = null) }
        try {
            val token = selfBlocking.currentToken()
            val deviceId = selfBlocking.registerDevice()
            focusApi.updateGoals(
                token,
                deviceId,
                mapOf("min_focus_minutes_daily" to dailyFocusTarget, "max_screen_time_minutes_daily" to dailyScreenLimit),
            )
            uiState.update {
                it.copy(dailyFocusTarget = dailyFocusTarget, dailyScreenLimit = dailyScreenLimit, isSaving = false, isEditing = false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isSaving = false, saveError = ErrorMapper.message(context, e)) }
        }
    }
}
