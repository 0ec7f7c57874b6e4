package app.biometric.ui

import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource as getStringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.calllog.StatusScaffold
import app.dashboard2.LoginViewModel
import app.family.ui.LoginFormFields
import com.welleren.R as AppR

// The login screens, moved here from AppScreens.kt as they stood, so that sign-in builds while the
// rest of that file (decisions and child widget) waits for its own areas.

@Composable
fun ErrorScreen(
    fetchMeRetrying: Boolean,
    onRetry: () -> Unit,
    onLogout: () -> Unit
) {
    // The retry button shows a loading state while a fetch retry is in progress, and the footer
    // actions receive the same flag.
    StatusScaffold(
        title = getStringResource(AppR.string.login_error_title),
        icon = { LoginErrorIcon() },
        subtitle = getStringResource(AppR.string.login_error_auth_message),
        primaryButton = DialogButton(
            text = getStringResource(AppR.string.login_error_retry),
            onClick = onRetry,
            loading = fetchMeRetrying
        ),
        footer = {
            ErrorActions(
                fetchMeRetrying = fetchMeRetrying,
                onLogout = onLogout
            )
        },
        content = { LoginErrorHint() }
    )
}

/**
 * Stateless login form.
 */
@Composable
fun LoginForm(
    email: String,
    password: String,
    isLoading: Boolean,
    error: String?,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onGoogle: () -> Unit,
    onRegister: () -> Unit,
    onBack: (() -> Unit)?
) {
    StatusScaffold(
        title = getStringResource(AppR.string.parent_login),
        subtitle = getStringResource(AppR.string.auth_login_subtitle),
        onBack = onBack,
        primaryButton = DialogButton(
            text = getStringResource(AppR.string.auth_sign_in),
            onClick = onSubmit,
            loading = isLoading
        ),
        secondaryButton = DialogButton(
            text = getStringResource(AppR.string.auth_no_account),
            onClick = onRegister,
            enabled = !isLoading
        ),
        error = error,
        content = {
            LoginFormFields(
                onGoogleSignIn = onGoogle,
                isLoading = isLoading,
                email = email,
                onEmailChange = onEmailChange,
                password = password,
                onPasswordChange = onPasswordChange,
                onSubmit = onSubmit
            )
        }
    )
}

@Composable
fun LoginScreen(
    onLoginSuccess: (String) -> Unit,
    onNavigateToRegister: () -> Unit,
    onDismiss: () -> Unit = {},
    onSessionChecked: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    viewModel: LoginViewModel = viewModel()
) {
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Runs again whenever sessionValid changes.
    LaunchedEffect(uiState.sessionValid) {
        viewModel.onSessionResult(context, uiState.sessionValid, onSessionChecked)
    }

    // Checks run in a fixed order: dismissal, then a received token, then a failed profile fetch,
    // then the form. Each early return stops the rest from rendering.
    if (uiState.dismissed) {
        onDismiss()
        return
    }
    val token = uiState.loginToken
    if (token != null) {
        onLoginSuccess(token)
        return
    }
    if (uiState.fetchMeFailed) {
        ErrorScreen(
            fetchMeRetrying = uiState.isLoading,
            onRetry = viewModel::retryFetchMe,
            onLogout = viewModel::logoutAndReturnToLogin
        )
        return
    }
    LoginForm(
        email = uiState.email,
        password = uiState.password,
        isLoading = uiState.isLoading,
        error = uiState.error,
        onEmailChange = viewModel::onEmailChange,
        onPasswordChange = viewModel::onPasswordChange,
        onSubmit = viewModel::login,
        onGoogle = { viewModel.signInWithGoogle(context) },
        onRegister = onNavigateToRegister,
        onBack = onBack
    )
}

@Composable
private fun LoginErrorIcon() {
    androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Warning, null, tint = app.theme.LocalAppColors.current.error)
}

/** Signs out (back to the form); not while a retry runs. */
@Composable
private fun ErrorActions(fetchMeRetrying: Boolean, onLogout: () -> Unit) {
    androidx.compose.material3.TextButton(onClick = onLogout, enabled = !fetchMeRetrying) {
        androidx.compose.material3.Text(getStringResource(AppR.string.login_error_logout))
    }
}

@Composable
private fun LoginErrorHint() {
    androidx.compose.material3.Text(getStringResource(AppR.string.login_error_hint), color = app.theme.LocalAppColors.current.textSecondary)
}
