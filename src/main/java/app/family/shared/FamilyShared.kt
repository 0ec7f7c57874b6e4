package app.family.shared

import androidx.compose.ui.graphics.Color

/** The colours of a family limit row: its title, its secondary text, and the over-limit alert. */
data class FamilyPalette(val primary: Color, val secondary: Color, val alert: Color)

/** A limit as a row shows it: no limit at all, or [limit] minutes with [bonusCount] bonus grants. */
data class LimitSummary(val unlimited: Boolean, val limit: Int, val bonusCount: Int)

/** The words that name what a limit covers: the whole device, or chosen apps. */
data class RowLabels(val wholeDevice: String, val apps: String)
