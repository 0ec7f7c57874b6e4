package screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R

// The fixed labels of the family screens' buttons, fields and title bars (their composable singletons).

object RemoveDeviceContent {
    val label: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_remove)) }
}

object RenameDeviceContent {
    val nameLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_name)) }
}

object PairDeviceContent {
    val codeLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_code)) }
    val nameLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_name)) }
}

object ScheduleContent {
    val deleteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_delete)) }
}

object SlotContent {
    val confirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_confirm)) }
}

object InviteContent {
    val title: @Composable () -> Unit = { Text(stringResource(R.string.label_invite)) }
    val removeLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_remove)) }
}

object PlacesContent {
    val saveLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.label_save)) }
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
}

object GroupFormContent {
    val nameLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_name)) }
}
