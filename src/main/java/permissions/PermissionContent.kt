package permissions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R

object PermissionContent {
    val grantLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_allow)) }
}
