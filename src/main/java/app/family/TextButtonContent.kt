package app.family

import com.welleren.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.ButtonIcons
import androidx.compose.ui.res.stringResource

/** The text button's content: label + trailing icon. */
internal val TextButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.overall))
    Icon(ButtonIcons.trailing(), contentDescription = null, modifier = Modifier.size(18.dp))
}
