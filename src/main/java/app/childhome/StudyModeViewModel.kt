package app.childhome

import com.welleren.R
import android.content.Context
import androidx.lifecycle.ViewModel
import app.device.CodeMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.StudyModeApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.errors.ErrorMapper
import kotlinx.coroutines.CancellationException

public class StudyModeViewModel(
    private val authRepository: AuthRepository,
    internal val studyModeApi: StudyModeApi,
    private val context: Context,
) : ViewModel() {

    private val _state = MutableStateFlow(StudyModeState())
    internal val state: StateFlow<StudyModeState> = _state

    /**
     * Returns the child id together with the numeric id read from the auth
     * settings. When either is missing, posts an error to the state and
     * returns null.
     */
    fun resolveCredentials(): Pair<Int, Int>? {
        val childId = authRepository.getChildId()
        val tokenId = CodeMapper.readId(authRepository.settings)
        // When both values are missing, the tenant message is the one shown.
        if (childId == null || tokenId == null) {
            val msgRes = if (tokenId == null) R.string.error_tenant_info_missing
                         else R.string.error_child_id_missing
            _state.value = _state.value.copy(error = context.getString(msgRes))
            return null
        }
        return childId to tokenId
    }

    /** Reads whether study mode is on for this child. */
    suspend fun refresh() = call { ids -> studyModeApi.getConfig(ids.first, ids.second) }

    internal suspend fun call(request: suspend (Pair<Int, Int>) -> Map<String, Any?>) {
        val ids = resolveCredentials() ?: return
        try {
            val config = request(ids)
            _state.value = StudyModeState(enabled = config["active"] == true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = _state.value.copy(error = ErrorMapper.message(context, e))
        }
    }
}

/** Turns study mode on or off for this child and shows what the server kept. */
suspend fun applyStudyMode(viewModel: StudyModeViewModel, enabled: Boolean) =
    viewModel.call { ids -> viewModel.studyModeApi.updateConfig(ids.first, ids.second, mapOf("active" to enabled)) }
