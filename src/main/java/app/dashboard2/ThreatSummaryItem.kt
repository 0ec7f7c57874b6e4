/*
 * Returns the content of a lazy-list item for a chat capture state, with the variant picked by
 * kind at call time. Kind 0 gives one secondary-coloured line whose string resource depends on
 * state.isEnabled. Any other kind gives a card with a heading and one row per threat bucket.
 * Colours are read from LocalAppColors inside the composable, so they follow whichever theme is
 * current where the item is composed.
 */
package app.dashboard2

import app.biometric.ui.surfaceCard
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.appDisplayName
import app.theme.LocalAppColors
import com.welleren.R

/** List items for a chat capture state: the status line (kind 0) or the per-app threat counts. */
fun ThreatSummaryItem(state: ChatCaptureState, kind: Int): @Composable LazyItemScope.() -> Unit =
    when (kind) {
        // The when runs when ThreatSummaryItem is called, not during composition, so the returned
        // lambda keeps the state it was given; a newer state needs a new call.
        0 -> {
            {
                Text(
                    text = stringResource(
                        if (state.isEnabled) R.string.threat_summary_on else R.string.threat_summary_off,
                    ),
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 13.sp,
                )
            }
        }
        else -> {
            {
                // Padding comes after surfaceCard in the chain, so the 12dp inset sits inside
                // whatever surfaceCard applies.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .surfaceCard(LocalAppColors.current)
                        .padding(12.dp),
                ) {
                    Text(
                        text = stringResource(R.string.threat_sources),
                        color = LocalAppColors.current.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Each bucket yields one row formatted from the app's display name, then the
                    // high count, then the medium count; an empty list leaves only the heading.
                    state.threatBuckets.forEach { s ->
                        Text(
                            text = stringResource(
                                R.string.threat_source_row,
                                appDisplayName(s.source_app),
                                s.high_threat_count,
                                s.medium_threat_count,
                            ),
                            color = LocalAppColors.current.textSecondary,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
