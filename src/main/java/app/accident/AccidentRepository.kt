package app.accident

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.AccidentApi
import com.welleren.data.api.AccidentPlaceDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The place of an accident alert, for accident_place/{eventId} (the view-model factory's index 0). */
class AccidentRepository(
    internal val api: AccidentApi,
    internal val authRepository: AuthRepository,
) : ViewModel() {

    val place = MutableStateFlow<AccidentPlaceDto?>(null)
    val failed = MutableStateFlow(false)

    fun load(eventId: Int) {
        viewModelScope.launch {
            try {
                place.value = api.place(authRepository.authToken(), eventId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failed.value = true
            }
        }
    }
}

/** The name the accident route's callers give it. */
typealias AccidentViewModel = AccidentRepository
