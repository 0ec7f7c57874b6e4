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

    /** [contentColor] as compiled callers call it, with their composer. */
    fun contentColor(composer: y0.m_2): Color = y0.m_2.compose(composer) { contentColor() }

    /** [containerColor] as compiled callers call it, with their composer. */
    fun containerColor(composer: y0.m_2): Color = y0.m_2.compose(composer) { containerColor() }
}
