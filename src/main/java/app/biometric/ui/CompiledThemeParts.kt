package app.biometric.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.R
import components.StatusChip
import shared.ErrorCard

// Theme pieces of the screens in compiled form: each render/colour call takes the caller's
// composer (the y0.p_2 adapter or a real Composer), its $changed int and, where the call has
// defaults, the $default mask (bit n set: parameter n takes its default).

private fun Int.isDefault(bit: Int): Boolean = this and (1 shl bit) != 0

/** A thin outline of the given width (dp) and colour. */
object Strokes {
    @JvmStatic
    fun of(width: Float, color: Color): BorderStroke = BorderStroke(width.dp, color)
}

/** Modifier.border(width dp, colour, shape). */
object Borders {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
}

/** rememberScrollState() and Modifier.verticalScroll(state). */
object Scrolling {
    @JvmStatic
    fun rememberState(composer: Any): ScrollState = y0.m_2.compose(composer) { rememberScrollState() }

    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}

/** The check mark drawn on a chosen swatch. */
object CheckIcon {
    @JvmStatic
    fun icon(): ImageVector = Icons.Filled.Check
}

/** toneButtonColors(tone): the tone defaults to PRIMARY (bit 0 of the mask, or no tone). */
object ButtonColors {
    @JvmStatic
    fun forTone(tone: Tone?, composer: Any, changed: Int, default: Int): androidx.compose.material3.ButtonColors {
        val chosen = if (default.isDefault(0) || tone == null) Tone.PRIMARY else tone
        return y0.m_2.compose(composer) { toneButtonColors(chosen) }
    }
}

/** A row with a back arrow that calls onBack; the two parameters after it are the row's defaults. */
object TopBackRow {
    @JvmStatic
    fun render(onBack: () -> Unit, p1: Any?, p2: Any?, composer: Any, changed: Int, default: Int) {
        y0.m_2.compose(composer) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = LocalAppColors.current.textPrimary,
                    )
                }
            }
        }
    }
}

/** A screen's load error: the message (the generic one when there is none) and a retry button. */
object ErrorPanel {
    @JvmStatic
    fun render(onRetry: () -> Unit, modifier: Modifier?, error: Any?, composer: Any, changed: Int, default: Int) {
        val outer = if (default.isDefault(1) || modifier == null) Modifier else modifier
        y0.m_2.compose(composer) {
            Box(outer.fillMaxWidth().padding(16.dp)) {
                ErrorCard(onRetry, error?.toString() ?: stringResource(R.string.error_generic))
            }
        }
    }
}

/** A screen still loading: a spinner in its middle. */
object WaitingState {
    @JvmStatic
    fun render(modifier: Modifier?, composer: Any, changed: Int, default: Int) {
        val outer = if (default.isDefault(0) || modifier == null) Modifier else modifier
        y0.m_2.compose(composer) {
            Box(outer.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = LocalAppColors.current.accent)
            }
        }
    }
}

/** PullToRefreshBox(refreshing, onRefresh, modifier) around the caller's composable content. */
object RefreshBox {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun render(
        refreshing: Boolean,
        onRefresh: () -> Unit,
        modifier: Modifier?,
        content: Any,
        composer: Any,
        changed: Int,
        default: Int,
    ) {
        val outer = if (default.isDefault(2) || modifier == null) Modifier else modifier
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable (Any?) -> Unit
        y0.m_2.compose(composer) {
            PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh, modifier = outer) { body(this) }
        }
    }
}

/** An icon in a round badge of its tone (ToneIcon), and a label in a chip of its tone (StatusChip). */
object ToneBadge {
    @JvmStatic
    fun icon(icon: ImageVector, tone: Tone, size: Float, composer: Any, changed: Int, default: Int) {
        y0.m_2.compose(composer) { ToneIcon(icon, tone, size.toInt()) }
    }

    @JvmStatic
    fun label(text: String, tone: Tone, p2: Any?, composer: Any, changed: Int) {
        y0.m_2.compose(composer) { StatusChip(text, tone.contentColor()) }
    }
}
