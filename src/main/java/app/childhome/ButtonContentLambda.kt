/*
 * Draws one of ten small composable contents, chosen by the variant, from a single integer.
 * Depending on the variant, that integer is a string resource id, a format argument or a count.
 * invoke hands the composer to y0.m_2.compose, which runs Content. Content picks the branch and
 * builds text, a section header, a cached check icon with a read-receipt label, or a badge. The
 * badge branch makes a nested ButtonContentLambda with variant 8 for its label, so the count it
 * shows is capped at "99+".
 */
package app.childhome

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agenda.PathSteps
import app.biometric.ui.SectionHeader
import app.biometric.ui.doneAllIcon
import app.theme.LocalAppColors
import com.welleren.R

/**
 * Variants 1 to 4 and 6 treat value as a string resource id. Variants 0 and 5 pass it as a format
 * argument, and variants 7 to 9 treat it as a number to display.
 */
class ButtonContentLambda(private val value: Int, private val variant: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p: Any?, p1: Any?, p2: Any?): Any {
        // p1 is the caller's composer: the content runs in it.
        y0.m_2.compose(p1) { Content() }
        // Whatever compose returns is dropped, and the call always yields Unit.
        return kotlin.Unit
    }

    @androidx.compose.runtime.Composable
    private fun Content() {
        // Each variant renders the content of a different button, card, list item or badge
        when (variant) {
            // softWrap off and maxLines 1 keep the formatted count on one line, even when the
            // button is narrow.
            0 -> Text(stringResource(R.string.parentmsg_compose_repeated_days_count, value), softWrap = false, maxLines = 1)
            1 -> Text(text = stringResource(value), fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
            2 -> Text(stringResource(value), fontSize = 13.sp)
            3 -> Text(stringResource(value), color = LocalAppColors.current.textSecondary, fontSize = 12.sp)
            4 -> SectionHeader(stringResource(value))
            // A 16 dp check icon, a 4 dp gap, then the read-receipt text formatted with value.
            5 -> {
                // Builds the Filled.DoneAll icon on first use and caches it
                val checkIcon = doneAllIcon ?: run {
                    // The 24 dp size matches the 24-unit viewport, so each path coordinate maps to
                    // one dp at default size.
                    val builder = ImageVector.Builder(
                        name = "Filled.DoneAll",
                        defaultWidth = 24.dp,
                        defaultHeight = 24.dp,
                        viewportWidth = 24.0f,
                        viewportHeight = 24.0f,
                        autoMirror = false,
                    )
                    val fillType = DefaultFillType
                    val fill = SolidColor(androidx.compose.ui.graphics.Color.Black)
                    val path = PathBuilder()
                    path.moveTo(18.0f, 7.0f)
                    path.lineToRelative(-1.41f, -1.41f)
                    path.lineToRelative(-6.34f, 6.34f)
                    path.lineToRelative(1.41f, 1.41f)
                    path.lineTo(18.0f, 7.0f)
                    path.close()
                    path.moveTo(22.24f, 5.59f)
                    path.lineTo(11.66f, 16.17f)
                    path.lineTo(7.48f, 12.0f)
                    path.lineToRelative(-1.41f, 1.41f)
                    path.lineTo(11.66f, 19.0f)
                    path.lineToRelative(12.0f, -12.0f)
                    path.lineToRelative(-1.42f, -1.41f)
                    path.close()
                    path.moveTo(0.41f, 13.41f)
                    path.lineTo(6.0f, 19.0f)
                    path.lineToRelative(1.41f, -1.41f)
                    PathSteps.append(path, 1.83f, 12.0f, 0.41f, 13.41f)
                    builder.addPath(pathData = path.nodes, pathFillType = fillType, fill = fill)
                    val created = builder.build()
                    // Storing the icon in doneAllIcon means later compositions reuse it and skip
                    // the path building above.
                    doneAllIcon = created
                    created
                }
                Icon(
                    imageVector = checkIcon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.parentmsg_bubble_read_receipt_sent, value),
                    fontSize = 13.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                )
            }
            6 -> Text(stringResource(value))
            7 -> Text(text = value.toString(), fontSize = 10.sp)
            // Example: 100 shows "99+", while 99 shows "99".
            8 -> Text(text = if (value > 99) "99+" else value.toString())
            else -> {
                // A count of zero or below draws no badge at all.
                if (value > 0) {
                    Badge(
                        containerColor = LocalAppColors.current.badgeContainer,
                        contentColor = LocalAppColors.current.badgeContent,
                        content = G0.c_2(ButtonContentLambda(value, 8), true, 0),
                    )
                }
            }
        }
    }
}
