package app.biometric.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/**
 * A tappable card in compiled form: [titleRes] (a string resource, none when 0) above [content],
 * a decompiled ColumnScope block taking the composer adapter. No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ActionCard(onClick: () -> Unit, titleRes: Int, content: Function3<*, *, *, *>, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val c = LocalAppColors.current
        Column(Modifier.fillMaxWidth().surfaceCard(c).clickable(onClick = onClick).padding(16.dp)) {
            if (titleRes != 0) Text(stringResource(titleRes), color = c.textPrimary)
            (content as (ColumnScope, Any?, Any?) -> Any?).invoke(this, y0.p_2(currentComposer), 0)
        }
    }
