package app.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.roles.Role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Registration form and the role picked for this device. */
class ScreenViewModel(
    internal val authRepository: AuthRepository,
    internal val appScope: CoroutineScope,
) : ViewModel() {
    internal val state = MutableStateFlow(RegisterUiState())

    /** The role picked last; set before its setup runs. */
    internal var role: Role? = null

    fun updateForm(form: RegisterParentForm) {
        state.update { it.copy(form = form) }
    }

    /**
     * Stores [roleStr] (and [parentEmail] when given) as this device's role. The write runs in
     * [appScope], so leaving the screen doesn't cut it short; a failure shows [genericError].
     */
    internal suspend fun setupTask(
        context: Context,
        roleStr: String,
        current: RegisterUiState,
        role: Role,
        parentEmail: String,
        genericError: String,
    ) {
        state.value = current.copy(saving = true, pinError = null)
        val ok = withContext(appScope.coroutineContext) {
            authRepository.prefs.edit()
                .putString(AuthRepository.KEY_ROLE, roleStr)
                .apply { if (parentEmail.isNotEmpty()) putString(KEY_PARENT_EMAIL, parentEmail) }
                .commit()
        }
        state.update { if (ok) it.copy(saving = false, parentEmail = parentEmail) else it.copy(saving = false, pinError = genericError) }
    }

    companion object {
        const val KEY_PARENT_EMAIL = "parent_email"
    }
}
