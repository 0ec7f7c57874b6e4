/*
 * Provides the Compose pieces for the motif screen: a full-width tappable card that shows a fixed
 * overline above the label for a FocusState, a helper that counts grouped string keys, and a
 * check-mark vector icon. The card takes its colours from LocalAppColors and its text sizes from
 * FontSizes at composition time. The icon is built on its first read and stored in a file-level
 * variable, so later reads return that same ImageVector.
 */
package app.calllog

import app.biometric.ui.surfaceCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.biometric.ui.FontSizes
import androidx.compose.ui.res.stringResource as getStringResource
import app.focus.FocusState
import app.theme.LocalAppColors
import com.welleren.R

/**
 * Une ligne d'option sur toute la largeur, cliquable: un surtitre, puis le
 * libellé de l'état de focus.
 */
@Composable
fun motifOptionRow(focus: FocusState, onTap: () -> Unit) {
    // The when has no else branch, so it must cover every FocusState case, and each case maps to
    // its own string resource.
    val label = when (focus) {
        FocusState.ON -> R.string.focus_state_on
        FocusState.SCHEDULE -> R.string.focus_state_schedule
        FocusState.ADAPTIVE -> R.string.focus_state_adaptive
        FocusState.OFF -> R.string.focus_state_off
        FocusState.INHERIT -> R.string.focus_state_inherit
    }
    // Modifier order matters here: the card surface is drawn before clickable, and padding comes
    // after it, so the 16 by 14 dp margins are part of the tappable area.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .surfaceCard(LocalAppColors.current)
                .clickable(onClick = onTap)
                .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // The overline shows the same motif_lesson_label text for every focus state, in the
        // secondary colour at 12 sp.
        Text(
            text = getStringResource(R.string.motif_lesson_label),
            color = LocalAppColors.current.textSecondary,
            fontSize = FontSizes.sp(12),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = getStringResource(label),
            color = LocalAppColors.current.textPrimary,
            fontSize = FontSizes.sp(15),
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
        )
    }
}

/**
 * Counts the elements under each key of the grouping; for keys "a", "b", "a" the result is {a=2,
 * b=1}.
 */
fun <T> countOccurrences(grouping: Grouping<T, String>): Map<String, Int> = grouping.eachCount()

/**
 * Null until checkIcon is first read, then holds the built vector, which later reads return.
 */
private var cachedCheckIcon: ImageVector? = null

/** Icône de coche « Outlined.Check », tracée une fois puis gardée en cache. */
val checkIcon: ImageVector
    get() {
        // A cache hit returns at once, and the builder below is skipped.
        cachedCheckIcon?.let { return it }
        return ImageVector.Builder(
            name = "Outlined.Check",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        ).apply {
            // One path in the 24 by 24 viewport, filled solid black with the NonZero rule.
            path(
                fill = SolidColor(androidx.compose.ui.graphics.Color.Black),
                pathFillType = androidx.compose.ui.graphics.PathFillType.NonZero,
            ) {
                // Traces the tick outline from (9, 16.17) through the short arm, then to the long
                // arm's end at (21, 7), and back to the start, where close() ends it.
                moveTo(9f, 16.17f)
                lineTo(4.83f, 12f)
                lineToRelative(-1.42f, 1.41f)
                lineTo(9f, 19f)
                lineTo(21f, 7f)
                lineToRelative(-1.41f, -1.41f)
                lineTo(9f, 16.17f)
                close()
            }
        }.build().also { cachedCheckIcon = it }
    }
