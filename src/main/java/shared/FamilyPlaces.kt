package shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.unit.ColorProvider
import app.family.widget.WidgetColors
import app.theme.LocalAppColors
import com.welleren.widget.BudgetUsage
import screens.HostViewModel
import screens.Place
import screens.Zone

/** A hosted screen: its title row with a back arrow. */
@Composable
fun HostScreen(host: s4.k_2, viewModel: HostViewModel, onBack: () -> Unit) {
    ScreenHeader(viewModel.title, onBack) {}
}

/** The places side by side by name; tapping one hands it to onClick; [hasZones] adds a note of zones. */
@Composable
fun PlacesOverview(places: List<Place>, hasZones: Boolean, onClick: (Place) -> Unit) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (place in places) {
            Text(place.name, Modifier.clickable { onClick(place) }.padding(6.dp), color = colors.accent, fontSize = 13.sp)
        }
        if (hasZones) Text("+", Modifier.padding(6.dp), color = colors.textSecondary, fontSize = 13.sp)
    }
}

/** A place: its name with an edit and a delete button. */
@Composable
fun PlaceRow(place: Place, onEdit: () -> Unit, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(place.name, Modifier.weight(1f), color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
        IconButton(onClick = onEdit) { Icon(Icons.Filled.Edit, contentDescription = null) }
        IconButton(onClick = onDelete) { Icon(Icons.Filled.Delete, contentDescription = null) }
    }
}

/** The zones, each with an on/off switch, edit and remove; a button at the end starts a new one. */
@Composable
fun ZoneSection(
    zones: List<Zone>,
    onEdit: (Zone?) -> Unit,
    onCreate: (Zone?) -> Unit,
    onToggle: (Zone) -> Unit,
    onRemove: (Zone) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (zone in zones) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(zone.name, Modifier.weight(1f).clickable { onEdit(zone) }, color = LocalAppColors.current.textPrimary)
                Switch(checked = zone.enabled, onCheckedChange = { onToggle(zone) })
                IconButton(onClick = { onRemove(zone) }) { Icon(Icons.Filled.Delete, contentDescription = null) }
            }
        }
        IconButton(onClick = { onCreate(null) }) { Icon(Icons.Filled.Add, contentDescription = null) }
    }
}

/** A budget's colour: warning at 15 minutes left or fewer, normal above. */
fun budgetColor(budget: BudgetUsage, colors: WidgetColors): ColorProvider =
    if (budget.minutesLeft <= 15) colors.warning else colors.normal
