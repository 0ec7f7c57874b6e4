package app.employee

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.EmployeeSelfApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The employee self-service: runs only while an account is signed in. */
class ServiceController(
    internal val authRepository: AuthRepository,
    internal val api: EmployeeSelfApi,
) : ViewModel() {
    internal val _running = MutableStateFlow(false)
    val running: StateFlow<Boolean> = _running

    fun start() {
        _running.value = authRepository.isAuthenticated()
    }
}
