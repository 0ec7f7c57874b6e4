/*
 * Composables for a child card and its action controls. ChildCard works out the child's time zone
 * from the family child record and the device, then passes value, zone and a display name to
 * ChildCardLambdaLayout. ChildActionButton forwards clicks, with its value and dialog state, to
 * the controller. TitledButtonBar draws a bordered header with one or two buttons aligned to the
 * end of the row.
 */
package app.dashboard2

import androidx.compose.foundation.border
import shared.linkButtonColors
import app.theme.LocalAppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.welleren.data.model.Device
import java.time.ZoneId
import app.calllog.DeviceTimeUtils

@Composable
internal fun ChildCard(
    state: ChildUiState,
    value: Int,
    device: Device,
) {
    val zone = DeviceTimeUtils.childZone(state.familyChild, device, ZoneId.systemDefault())
    // The name comes from device.user_name when the state has no familyChild or that child's name
    // is null.
    ChildCardLambdaLayout(value, zone, state.familyChild?.name ?: device.user_name, null)
}

@Composable
internal fun ChildActionButton(
    controller: ChildListController,
    value: Int,
    dialogVisible: MutableState<Boolean>,
) {
    // The click lambda is remembered with controller and value as keys, so a recomposition with
    // the same pair reuses one instance that keeps the dialogVisible it was created with.
    val onClick = remember(controller, value) { { controller.onAction(value, dialogVisible) } }
    TextButton(onClick = onClick, colors = linkButtonColors(LocalAppColors.current.accent)) {
        ChildActionLabel()
    }
}

@Composable
internal fun TitledButtonBar(
    titleRes: Int,
    onPrimary: () -> Unit,
    onSecondary: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, LocalAppColors.current.divider)
            .background(LocalAppColors.current.surface, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DialogHeader(titleRes, Modifier.fillMaxWidth(), defaultHeaderStyle)
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The primary button uses the default link colors, while the secondary one uses the
            // accent color.
            TextButton(onClick = onPrimary, colors = linkButtonColors()) {
                PrimaryLabel()
            }
            // A null onSecondary leaves a single primary button at the end of the row.
            if (onSecondary != null) {
                TextButton(onClick = onSecondary, colors = linkButtonColors(LocalAppColors.current.accent)) {
                    SecondaryLabel()
                }
            }
        }
    }
}
