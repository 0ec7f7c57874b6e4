package app.motif

import app.theme.AppColors
import app.theme.Motif
import app.theme.MotifFactory

/** A motif look resolved to light or dark, and the colours it gives. */
data class ThemeHolder(val look: Motif, val useDark: Boolean) {
    val theme: AppColors get() = MotifFactory.build(look, useDark)
}
