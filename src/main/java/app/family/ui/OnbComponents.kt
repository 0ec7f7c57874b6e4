package app.family.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// Written plainly: OnboardingLambda (family/ui) is their only user, and no line tells their look
// beyond the values they are given.

/** A switch row: icon, [label] over [subtitle], and a switch; [content] shows under it while on. */
@Composable
fun ToggleRow(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    appearance: ImageVector,
    subtitle: String,
    style: CardStyle,
    animated: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    val body: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
                Icon(appearance, contentDescription = null)
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    Text(label, fontWeight = FontWeight.Medium)
                    Text(subtitle)
                }
                Switch(checked = enabled, onCheckedChange = { onClick() })
            }
            if (animated) {
                AnimatedVisibility(enabled) { Column(content = content) }
            } else if (enabled) {
                content()
            }
        }
    }
    if (style == CardStyle.CARD) Card(Modifier.fillMaxWidth()) { body() } else body()
}

/** The main button of an onboarding step: [text] after [icon], calling [onClick] while [enabled]. */
@Composable
fun OnbPrimaryButton(text: String, onClick: () -> Unit, enabled: Boolean = true, icon: (@Composable () -> Unit)? = null) {
    Button(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        Text(text)
        if (icon != null) icon()
    }
}

/** The forward arrow of a continue button. */
@Composable
fun ContinueIcon() {
    Icon(Icons.Filled.ArrowForward, contentDescription = null, modifier = Modifier.padding(start = 8.dp))
}

/** A section title, with [subtitle] under it when given. */
@Composable
fun OnbSectionTitle(title: String, subtitle: String?) {
    Column {
        Text(title, fontWeight = FontWeight.SemiBold)
        if (subtitle != null) Text(subtitle)
    }
}

/** A card holding [content], under [title] when given. */
@Composable
fun OnbCard(title: String?, content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (title != null) Text(title, fontWeight = FontWeight.SemiBold)
            content()
        }
    }
}

/**
 * The phone number form: the country code and the number, each with its setter; both fields are
 * locked while [busy], and the keyboard's done key calls [onDone].
 */
@Composable
fun PhoneNumberFields(
    code: String,
    onCodeChange: (String) -> Unit,
    number: String,
    onNumberChange: (String) -> Unit,
    busy: Boolean,
    onDone: () -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            code, onCodeChange, Modifier.weight(1f), enabled = !busy, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
        )
        OutlinedTextField(
            number, onNumberChange, Modifier.weight(3f), enabled = !busy, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
    }
}
