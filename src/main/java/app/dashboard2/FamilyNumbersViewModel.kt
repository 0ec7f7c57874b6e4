package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyNumberDto
import com.welleren.data.api.FamilyNumbersApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FamilyNumbersViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: FamilyNumbersApi,
    internal val deviceApi: DeviceApi,
) : ViewModel() {
    /** The family's numbers of the child shown (shownChildId), null until loaded; a failure sets [error]. */
    val numbers = MutableStateFlow<List<FamilyNumberDto>?>(null)
    val error = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            try {
                numbers.value = shownChildId(context, authRepository)?.let { api.list(authRepository.token(), it) }.orEmpty()
            } catch (e: Exception) {
                error.value = ErrorMapper.messageFor(context, e)
            }
        }
    }
}
