package app.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard2.storeProfile
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import com.welleren.data.api.AuthApi
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.roles.Role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Registration form and the role picked for this device. */
class ScreenViewModel(
    internal val authRepository: AuthRepository,
    internal val appScope: CoroutineScope,
    private val authApi: AuthApi = HiltApp.instance.component.authApi.get(),
) : ViewModel() {
    internal val state = MutableStateFlow(RegisterUiState())

    /** The token of an account registered here whose profile isn't stored yet. */
    private var pendingToken: String? = null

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

    /**
     * Registers the form's account as a parent or, for [role] "employer", an employer, then signs
     * it in: the token and the account's profile are stored, so the session has its home route.
     */
    fun register(role: String) {
        val current = state.value
        if (current.saving) return
        state.value = current.copy(saving = true, error = null)
        val f = current.form
        viewModelScope.launch {
            try {
                val body = mapOf("full_name" to f.fullName.trim(), "email" to f.email.trim(), "password" to f.password,
                    "country" to f.country.code, "newsletter" to f.newsletter, "role" to role)
                val token = pendingToken ?: (authApi.register(body)["api_key"] as String).also { pendingToken = it }
                authRepository.prefs.edit().putString(AuthRepository.KEY_TOKEN, token).commit()
                storeProfile(authRepository, authApi.me())
                pendingToken = null
                state.update { it.copy(saving = false, registered = true) }
            } catch (e: Exception) {
                if (pendingToken != null) authRepository.prefs.edit().remove(AuthRepository.KEY_TOKEN).commit()
                val detail = runCatching { JSONObject(e.message ?: "").getString("detail") }.getOrNull()
                state.update { it.copy(saving = false, error = detail ?: e.message) }
            }
        }
    }

    companion object {
        const val KEY_PARENT_EMAIL = "parent_email"
    }
}
