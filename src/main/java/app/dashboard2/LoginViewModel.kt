package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiException
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.AuthApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the login screen shows. loginToken is set once the account's profile is stored. */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
    val loginToken: String? = null,
    val fetchMeFailed: Boolean = false,
    val dismissed: Boolean = false,
    val sessionValid: Boolean? = null,
)

/**
 * Sign-in with email and password: the server's token is stored, then the account's profile
 * (role, organisation) is fetched and stored, which moves the session to its home route.
 */
class LoginViewModel(
    private val authRepository: AuthRepository,
    private val authApi: AuthApi,
    private val context: Context,
) : ViewModel() {
    val state = MutableStateFlow(LoginUiState())

    fun onEmailChange(value: String) = state.update { it.copy(email = value, error = null) }

    fun onPasswordChange(value: String) = state.update { it.copy(password = value, error = null) }

    fun login() {
        val s = state.value
        if (s.isLoading) return
        if (s.email.isBlank() || s.password.isEmpty()) {
            state.update { it.copy(error = context.getString(R.string.login_error_missing)) }
            return
        }
        state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            val token = try {
                authApi.login(mapOf("email" to s.email.trim(), "password" to s.password))["api_key"] as String
            } catch (e: Exception) {
                val res = if ((e as? ApiException)?.code == 401) R.string.login_error_wrong else R.string.login_error_failed
                state.update { it.copy(isLoading = false, error = context.getString(res)) }
                return@launch
            }
            authRepository.prefs.edit().putString(AuthRepository.KEY_TOKEN, token).commit()
            fetchMe(token)
        }
    }

    /** Fetches and stores the profile; a failure leaves the token and shows the retry screen. */
    private suspend fun fetchMe(token: String) {
        try {
            storeProfile(authRepository, authApi.me())
            state.update { it.copy(isLoading = false, fetchMeFailed = false, sessionValid = true, loginToken = token) }
        } catch (e: Exception) {
            state.update { it.copy(isLoading = false, fetchMeFailed = true) }
        }
    }

    fun retryFetchMe() {
        val token = authRepository.getAccessToken() ?: return logoutAndReturnToLogin()
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch { fetchMe(token) }
    }

    fun logoutAndReturnToLogin() {
        authRepository.prefs.edit().remove(AuthRepository.KEY_TOKEN).commit()
        state.update { LoginUiState(email = it.email) }
    }

    /** Google sign-in: no sign-in service answers here, so the form says so. */
    fun signInWithGoogle(context: Context) {
        state.update { it.copy(error = context.getString(R.string.auth_google_unavailable)) }
    }

    /** Reports a checked session (valid or not) once it is known. */
    fun onSessionResult(context: Context, sessionValid: Boolean?, onSessionChecked: () -> Unit) {
        if (sessionValid != null) onSessionChecked()
    }
}

/** Stores the signed-in account's profile (GET /api/v1/auth/me) where AuthRepository reads it. */
internal fun storeProfile(authRepository: AuthRepository, me: Map<String, Any?>) {
    fun int(key: String) = (me[key] as? Number)?.toInt()
    val edit = authRepository.prefs.edit()
    int("id")?.let { edit.putInt(AuthRepository.KEY_USER_ID, it) }
    int("organization_id")?.let { edit.putInt(AuthRepository.KEY_ORG_ID, it) }
    edit.putString(AuthRepository.KEY_ROLE, me["user_type"] as String?)
        .putString(AuthRepository.KEY_ACCOUNT_TYPE, me["org_type"] as String?)
        .putString(AuthRepository.KEY_USER_NAME, me["name"] as String?)
        .putString(AuthRepository.KEY_EMAIL, me["email"] as String?)
        .commit()
}
