/*
 * Renders the child home screen's slot contents from one function object, choosing the content by
 * an integer mode. Each text branch picks between a child and a default string resource using
 * childVariant. Mode 1 is the exception: it takes the receiver as a Modifier and returns it
 * decorated by styledModifier. Every other mode emits composables and returns Unit, so only mode 1
 * callers need the returned value.
 */
package app.childhome

import com.welleren.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.biometric.ui.FontSizes
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors

/**
 * Slot contents selected by [mode]; [childVariant] picks one of two strings or colour sets.
 */
class ChildHomeButtons(private val mode: Int, private val childVariant: Boolean) {
    /**
     * Button / TextButton / list item content for the slot; for mode 1 [receiver] is the
     * [Modifier] being composed and the decorated modifier is returned.
     */
    @Composable
    operator fun invoke(receiver: Any?): Any {
        // Any mode outside 0 to 6 falls to the else branch, so mode 9 shows report_sub, or
        // report_sub_child when childVariant is set.
        when (mode) {
            0 -> Text(text = stringResource(if (childVariant) R.string.child_home_request_more_time_child else R.string.child_home_request_more_time), fontSize = FontSizes.sp(13))
            // The receiver must be a Modifier here, since any other value, null included, makes
            // this cast throw.
            1 -> return (receiver as Modifier).styledModifier()
            2 -> Text(text = stringResource(if (childVariant) R.string.fix_now_child else R.string.fix_now), fontSize = FontSizes.sp(13), textAlign = TextAlign.Center)
            3 -> {
                // The icon has no content description, so the text beside it is the only
                // accessible label.
                Icon(imageVector = Icons.Filled.AddAPhoto,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(6.dp))
                Text(text = stringResource(if (childVariant) R.string.child_home_set_appearance_child else R.string.child_home_set_appearance))
            }
            4 -> Text(text = stringResource(if (childVariant) R.string.child_ev_view_child else R.string.child_ev_view))
            5 -> Text(text = stringResource(if (childVariant) R.string.deleted_id_child else R.string.deleted_id), color = LocalAppColors.current.textSecondary, fontSize = FontSizes.sp(13))
            6 -> Text(text = stringResource(if (childVariant) R.string.gate_open_child else R.string.gate_open))
            else -> Text(text = stringResource(if (childVariant) R.string.report_sub_child else R.string.report_sub))
        }
        // Gives the non-modifier modes a value for the Any return type.
        return Unit
    }

    /**
     * Card decoration: highlighted colours when [childVariant], the default card colours otherwise.
     */
    @Composable
    fun Modifier.styledModifier(): Modifier {
        // The colours come from a composition local, which is why styledModifier must run during
        // composition.
        val c = LocalAppColors.current
        // With childVariant true, the card gets the surfaceMuted background and the accent border;
        // otherwise it gets surface and divider.
        return surfaceCard(c,
            background = if (childVariant) c.surfaceMuted else c.surface,
            borderColor = if (childVariant) c.accent else c.divider)
    }

}
