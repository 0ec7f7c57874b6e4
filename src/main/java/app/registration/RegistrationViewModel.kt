package app.registration

import androidx.lifecycle.ViewModel
import app.roles.Role
import com.welleren.data.api.AuthApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The sign-up form as typed: [groupName] names the family or organisation created with it. */
data class RegistrationForm(
    val name: String = "",
    val email: String = "",
    val password: String = "",
    val groupName: String = "",
    val error: String? = null,
    val isSubmitting: Boolean = false,
    val registered: Boolean = false,
)

/** Holds the sign-up form and registers a parent or employer account through [authApi]. */
class RegistrationViewModel(internal val authApi: AuthApi) : ViewModel() {
    val state = MutableStateFlow(RegistrationForm())

    /** The role picked when the form was last sent. */
    var role: Role? = null
}

/** Sends [form] as a new account of [role]; a failure shows [genericError] on the form. */
class RegisterCoroutine(
    private val viewModel: RegistrationViewModel,
    private val form: RegistrationForm,
    private val role: Role,
    private val groupName: String,
    private val genericError: String,
) {
    suspend fun run() {
        viewModel.state.value = form.copy(isSubmitting = true, error = null)
        val body = mapOf(
            "full_name" to form.name.trim(),
            "email" to form.email.trim(),
            "password" to form.password,
            "role" to role.name.lowercase(),
            "organization_name" to groupName,
        )
        val ok = runCatching { viewModel.authApi.register(body) }.isSuccess
        viewModel.state.value = viewModel.state.value.copy(
            isSubmitting = false,
            registered = ok,
            error = if (ok) null else genericError,
        )
    }
}
