package app.family.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

/** The meaning a status, badge or button carries, and the theme colours that show it. */
enum class Tone {
    PRIMARY, OK, WARN, DANGER;

    /** Text and icons of this tone. */
    @Composable
    fun contentColor(): Color {
        val colors = LocalAppColors.current
        return when (this) {
            PRIMARY -> colors.accent
            OK -> colors.success
            WARN -> colors.warning
            DANGER -> colors.error
        }
    }

    /** The tinted background behind content of this tone. */
    @Composable
    fun containerColor(): Color = contentColor().copy(alpha = 0.14f)

    /** The border of a card or chip of this tone. */
    @Composable
    fun borderColor(): Color = contentColor().copy(alpha = 0.45f)
}
