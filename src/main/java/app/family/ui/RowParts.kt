package app.family.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** A row's colours: its background and the divider line along its top (as app.family's row painter draws them). */
data class RowColors(val background: Color, val divider: Color)

/** The icon at the start of a labelled row. */
data class RowIcon(val vector: ImageVector)
