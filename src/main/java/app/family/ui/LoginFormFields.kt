package app.family.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.biometric.ui.appTextFieldColors
import app.theme.LocalAppColors
import com.welleren.R

/**
 * The login form's fields: email, password (Done submits) and the Google sign-in button. Nothing
 * can be edited or pressed while a sign-in is running.
 */
@Composable
fun LoginFormFields(
    onGoogleSignIn: () -> Unit,
    isLoading: Boolean,
    email: String,
    onEmailChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading,
            label = { Text(stringResource(2131822665)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            shape = colors.fieldShape,
            colors = appTextFieldColors(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading,
            label = { Text(stringResource(2131822667)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            shape = colors.fieldShape,
            colors = appTextFieldColors(),
        )
        OutlinedButton(onClick = onGoogleSignIn, modifier = Modifier.fillMaxWidth(), enabled = !isLoading, shape = colors.buttonShape) {
            Text(stringResource(R.string.auth_google_sign_in), color = colors.textPrimary)
        }
    }
}
