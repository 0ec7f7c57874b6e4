package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.ToneIcon
import app.biometric.ui.appTextFieldColors
import app.biometric.ui.surfaceCard
import app.biometric.ui.toneButtonColors
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.R

// The onboarding form's own fields, called in compiled form: an explicit composer, $changed ints
// and a $default mask whose bits take each optional parameter's default.

private fun emit(composer: y0.m_2, body: @Composable () -> Unit) {
    y0.m_2.compose(composer, body)
}

private fun set(default: Int, bit: Int) = default and (1 shl bit) == 0

// KeyboardType and ImeAction from their compiled Int value (a value class's hash is its value).
private fun keyboardTypeOf(value: Int) = listOf(
    KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone, KeyboardType.Uri,
    KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal,
).firstOrNull { it.hashCode() == value } ?: KeyboardType.Text

private fun imeActionOf(value: Int) = listOf(
    ImeAction.None, ImeAction.Default, ImeAction.Go, ImeAction.Search, ImeAction.Send, ImeAction.Previous,
    ImeAction.Next, ImeAction.Done,
).firstOrNull { it.hashCode() == value } ?: ImeAction.Default

/**
 * A labelled text field with a leading icon: keyboardType and imeAction as their Compose values,
 * onImeAction run by the keyboard's action key, an optional trailing icon and error line.
 */
fun OnboardingTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leadingIcon: ImageVector,
    modifier: Modifier?,
    keyboardType: Int,
    imeAction: Int,
    onImeAction: (() -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    errorText: String?,
    isError: Boolean,
    composer: y0.m_2,
    changed: Int,
    changed1: Int,
    default: Int,
) = emit(composer) {
    val colors = LocalAppColors.current
    val error = if (set(default, 9)) errorText else null
    val action = if (set(default, 7)) onImeAction else null
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = (if (set(default, 4) && modifier != null) modifier else Modifier).fillMaxWidth(),
        label = { Text(label) },
        leadingIcon = { Icon(leadingIcon, contentDescription = null, tint = colors.iconTint) },
        trailingIcon = if (set(default, 8)) trailingIcon else null,
        supportingText = error?.let { { Text(it, color = colors.error) } },
        isError = (set(default, 10) && isError) || error != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (set(default, 5)) keyboardTypeOf(keyboardType) else KeyboardType.Text,
            imeAction = if (set(default, 6)) imeActionOf(imeAction) else ImeAction.Default,
        ),
        keyboardActions = KeyboardActions(onAny = { action?.invoke() }),
        singleLine = true,
        shape = colors.fieldShape,
        colors = appTextFieldColors(),
    )
}

/** A password field with a leading icon and a button that shows or hides the text. */
fun OnboardingPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leadingIcon: ImageVector,
    modifier: Modifier?,
    imeAction: Int,
    onImeAction: (() -> Unit)?,
    isError: Boolean,
    composer: y0.m_2,
    changed: Int,
    default: Int,
) = emit(composer) {
    val colors = LocalAppColors.current
    var visible by remember { mutableStateOf(false) }
    val action = if (set(default, 6)) onImeAction else null
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = (if (set(default, 4) && modifier != null) modifier else Modifier).fillMaxWidth(),
        label = { Text(label) },
        leadingIcon = { Icon(leadingIcon, contentDescription = null, tint = colors.iconTint) },
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                Icon(if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null, tint = colors.iconTint)
            }
        },
        isError = set(default, 7) && isError,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = if (set(default, 5)) imeActionOf(imeAction) else ImeAction.Default,
        ),
        keyboardActions = KeyboardActions(onAny = { action?.invoke() }),
        singleLine = true,
        shape = colors.fieldShape,
        colors = appTextFieldColors(),
    )
}

/** The consent checkbox with its line of text; a tap toggles it through onToggle. */
fun ConsentRow(checked: Boolean, onToggle: () -> Unit, composer: y0.m_2, changed: Int) = emit(composer) {
    val colors = LocalAppColors.current
    // The whole row is the control (its text and box read as one), as on the self dashboard.
    Row(Modifier.fillMaxWidth().toggleable(checked) { onToggle() }, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(checkedColor = colors.accent, uncheckedColor = colors.outline),
        )
        Text(stringResource(R.string.setup_consent), color = colors.textSecondary, fontSize = 13.sp)
    }
}

/** The cards of the onboarding choices. */
object OnboardingOptions {
    /**
     * A choice: its icon, title and description, a primary and a secondary button, and optionally
     * a badge over the title and a note under the buttons.
     */
    @JvmStatic
    fun OptionCard(
        icon: ImageVector,
        title: String,
        description: String,
        primaryLabel: String,
        secondaryLabel: String,
        onPrimary: () -> Any?,
        onSecondary: () -> Any?,
        badge: String?,
        note: String?,
        composer: y0.m_2,
        changed: Int,
        default: Int,
    ) = emit(composer) {
        val colors = LocalAppColors.current
        Column(
            Modifier.fillMaxWidth().surfaceCard(colors).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                ToneIcon(icon, Tone.PRIMARY, 40)
                Column {
                    if (set(default, 7) && badge != null) Text(badge, color = colors.accent, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    Text(title, color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            Text(description, color = colors.textSecondary, fontSize = 13.sp)
            Button(onClick = { onPrimary() }, modifier = Modifier.fillMaxWidth(), shape = colors.buttonShape, colors = toneButtonColors()) {
                Text(primaryLabel)
            }
            OutlinedButton(onClick = { onSecondary() }, modifier = Modifier.fillMaxWidth(), shape = colors.buttonShape) {
                Text(secondaryLabel, color = colors.accent)
            }
            if (set(default, 8) && note != null) Text(note, color = colors.textMuted, fontSize = 12.sp)
        }
    }

    /** A note under the choices. */
    @JvmStatic
    fun SectionNote(text: String, composer: y0.m_2, changed: Int) = emit(composer) {
        Text(text, color = LocalAppColors.current.textMuted, fontSize = 12.sp)
    }
}
