package app.calllog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.DialogButton
import app.biometric.ui.toneButtonColors
import app.theme.LocalAppColors
import app.theme.LocalHeadingFontFamily

/**
 * A full screen that states something: an optional back arrow and icon, a title and subtitle, the
 * content, an error line, then a primary and a secondary button and a footer.
 */
@Composable
fun StatusScaffold(
    title: String,
    subtitle: String? = null,
    icon: (@Composable () -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    primaryButton: DialogButton? = null,
    secondaryButton: DialogButton? = null,
    error: String? = null,
    footer: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val colors = LocalAppColors.current
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.Start)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
            }
        }
        icon?.invoke()
        Text(
            title,
            color = colors.textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalHeadingFontFamily.current,
            textAlign = TextAlign.Center,
        )
        if (subtitle != null) {
            Text(subtitle, color = colors.textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        }
        content()
        if (error != null) {
            Text(error, color = colors.error, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(8.dp))
        if (primaryButton != null) {
            Button(
                onClick = primaryButton.onClick,
                enabled = primaryButton.enabled && !primaryButton.loading,
                shape = colors.buttonShape,
                colors = toneButtonColors(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                if (primaryButton.loading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = colors.onPrimary, strokeWidth = 2.dp)
                } else {
                    Text(primaryButton.text)
                }
            }
        }
        if (secondaryButton != null) {
            OutlinedButton(
                onClick = secondaryButton.onClick,
                enabled = secondaryButton.enabled && !secondaryButton.loading,
                shape = colors.buttonShape,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(secondaryButton.text, color = colors.textPrimary)
            }
        }
        footer?.invoke()
    }
}
