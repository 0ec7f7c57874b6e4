package app.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

/** The tab bar's colours (app.biometric.ui.TabBar): CARD behind the bar, DARK for the selected tab, LIGHT for the others. */
class TabPalette(val CARD: Color, val DARK: Color, val LIGHT: Color)

/** The tab bar colours of the current theme: its surface, primary text and muted text colours. */
@Composable
@ReadOnlyComposable
fun selectPalette(): TabPalette = LocalAppColors.current.let { TabPalette(it.surface, it.textPrimary, it.textMuted) }
