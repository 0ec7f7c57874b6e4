package app.dashboard2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.R
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// The pieces ChildCardLambda lays out, in their plainest form (what they draw is told by no line).

/** The child's name and the time where the child is. [value] is the caller's card number. */
@Composable
internal fun ChildCardLambdaLayout(
    @Suppress("UNUSED_PARAMETER") value: Int,
    zone: ZoneId,
    name: String?,
    modifier: Modifier?,
) {
    Column((modifier ?: Modifier).padding(12.dp)) {
        Text(name.orEmpty(), color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            LocalTime.now(zone).format(DateTimeFormatter.ofPattern("HH:mm")),
            color = LocalAppColors.current.textSecondary,
        )
    }
}

/** What a child card's action button does; [dialogVisible] is the dialog the action may open. */
fun interface ChildListController {
    fun onAction(value: Int, dialogVisible: MutableState<Boolean>)
}

@Composable
internal fun ChildActionLabel() {
    Text(stringResource(R.string.child_card_action))
}

internal val defaultHeaderStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

@Composable
internal fun DialogHeader(titleRes: Int, modifier: Modifier, style: TextStyle) {
    Text(stringResource(titleRes), modifier.padding(12.dp), color = LocalAppColors.current.textPrimary, style = style)
}

@Composable
internal fun PrimaryLabel() {
    Text(stringResource(R.string.ok))
}

@Composable
internal fun SecondaryLabel() {
    Text(stringResource(R.string.cancel))
}
