package invites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R
import screens.InviteState

/** The send button's label: a small spinner while the invitation is on its way, else "Send". */
fun InviteButtonContent(state: InviteState, kind: Int): @Composable RowScope.() -> Unit = {
    if (state.sending) {
        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Text(stringResource(R.string.label_send))
    }
}
