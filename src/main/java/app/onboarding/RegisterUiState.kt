package app.onboarding

import java.util.Locale

/** The registration and role-setup form. */
data class RegisterUiState(
    val form: RegisterParentForm = RegisterParentForm("", "", "", Country(Locale.getDefault().country), false, false),
    val saving: Boolean = false,
    val parentEmail: String = "",
    val pinError: String? = null,
    /** Registration: the server's refusal, and whether the new account is signed in. */
    val error: String? = null,
    val registered: Boolean = false,
)
