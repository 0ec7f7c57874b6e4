@file:JvmName("EntryListKt")

package app.dashboard2

/** An entry typed into a list editor, trimmed; null when nothing is left. */
fun normalizeEntry(raw: String?): String? = raw?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Section [index] of a list editor in compiled form: its title ([titles] at [index], none when
 * absent) over [state]'s entries. No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER")
fun EntrySection(titles: Map<*, *>, index: Int, state: EntryListState, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val c = app.theme.LocalAppColors.current
        androidx.compose.foundation.layout.Column {
            titles[index]?.let { androidx.compose.material3.Text(it.toString(), color = c.textPrimary) }
            for (entry in state.entries) androidx.compose.material3.Text(entry, color = c.textSecondary)
        }
    }
