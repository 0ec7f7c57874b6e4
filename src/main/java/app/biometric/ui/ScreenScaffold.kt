@file:JvmName("ScreenScaffoldKt")

package app.biometric.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors

/** A screen's back arrow, tappable while [enabled]. */
@Composable
fun BackButton(onBack: () -> Unit, enabled: Boolean) {
    IconButton(onClick = onBack, enabled = enabled) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = LocalAppColors.current.textPrimary)
    }
}
