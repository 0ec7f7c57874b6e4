@file:JvmName("ExpandableSectionKt")

package app.biometric.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bit 2 of the mask
// leaves the modifier empty.

/** A section that shows [content] while [expanded]; its arrow row toggles it through [onToggle]. */
@Suppress("UNUSED_PARAMETER")
fun ExpandableSection(expanded: Boolean, onToggle: () -> Unit, modifier: Modifier?, content: G0.c_2, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) {
        val used = if (default and 4 != 0 || modifier == null) Modifier else modifier
        Column(used.fillMaxWidth()) {
            Icon(
                if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = LocalAppColors.current.iconTint,
                modifier = Modifier.clickable(onClick = onToggle),
            )
            AnimatedVisibility(expanded) { content.call0(currentComposer, 0) }
        }
    }
