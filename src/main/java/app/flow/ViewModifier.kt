package app.flow

import androidx.compose.ui.Modifier

/** The modifier a caller hands a list. No line tells its fields: written plainly. */
data class ViewModifier(val modifier: Modifier = Modifier)
