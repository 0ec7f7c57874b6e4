package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.DialogButton
import app.calllog.StatusScaffold
import com.welleren.R
import components.ConsentRow
import components.OnboardingPasswordField
import components.OnboardingTextField

/**
 * register and onb_register/{role}: the registration form (name, email, password, consent) of a
 * parent or employer account; [onRegistered] runs once the new account is signed in.
 */
@Composable
fun RegisterScreen(role: String, onRegistered: () -> Unit, onSignIn: () -> Unit, onBack: () -> Unit, viewModel: ScreenViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.registered) { if (state.registered) onRegistered() }
    val form = state.form
    val updaters = remember(viewModel) { List(3) { FormFieldUpdater(viewModel::updateForm, { viewModel.state.value.form }, it) } }
    StatusScaffold(
        title = stringResource(if (role == "employer") R.string.register_title_employer else R.string.register_title),
        onBack = onBack,
        primaryButton = DialogButton(stringResource(R.string.register_submit), { viewModel.register(role) }, state.saving, form.acceptedTerms),
        secondaryButton = DialogButton(stringResource(R.string.register_have_account), onSignIn, enabled = !state.saving),
        error = state.error,
    ) {
        val c = y0.p_2.of(currentComposer)
        OnboardingTextField(form.fullName, { updaters[0](it) }, stringResource(2131822666), Icons.Filled.Person, null, 0, 0, null, null, null, false, c, 0, 0, 2032)
        OnboardingTextField(form.email, { updaters[1](it) }, stringResource(2131822665), Icons.Filled.Email, null, 6, 0, null, null, null, false, c, 0, 0, 1744)
        OnboardingPasswordField(form.password, { updaters[2](it) }, stringResource(2131822667), Icons.Filled.Lock, null, 0, null, false, c, 0, 240)
        ConsentRow(form.acceptedTerms, { viewModel.updateForm(viewModel.state.value.form.copy(acceptedTerms = !form.acceptedTerms)) }, c, 0)
    }
}
