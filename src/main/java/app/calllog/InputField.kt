@file:JvmName("InputFieldKt")

package app.calllog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.biometric.ui.appTextFieldColors
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bit 3 of the mask
// leaves singleLine at true.

/** A labelled text field of the app's look. */
@Suppress("UNUSED_PARAMETER")
fun InputField(value: String, onValueChange: (String) -> Unit, label: String, singleLine: Boolean, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(label) },
            singleLine = if (default and 8 != 0) true else singleLine,
            modifier = Modifier.fillMaxWidth(),
            colors = appTextFieldColors(),
            shape = LocalAppColors.current.fieldShape,
        )
    }
