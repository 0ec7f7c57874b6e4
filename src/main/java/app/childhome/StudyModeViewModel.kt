package app.childhome

import com.welleren.R
import android.content.Context
import androidx.lifecycle.ViewModel
import app.device.CodeMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.StudyModeApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class StudyModeViewModel(
    private val authRepository: AuthRepository,
    private val studyModeApi: StudyModeApi,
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
}
