package shared

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

/** Text-button colours: the label in the given colour, the theme's accent by default. */
@Composable
fun linkButtonColors(color: Color = LocalAppColors.current.accent): ButtonColors =
    ButtonDefaults.textButtonColors(contentColor = color, disabledContentColor = LocalAppColors.current.textDisabled)
