package screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.dashboard2.DeviceTab
import com.welleren.data.api.OrgMember

// The callbacks the family screens' parts (app.family.ui.FamilyScreenContent) remember, each built
// from the view model or state it acts on and the kind number its caller passes.

/** Picks [value] into [state]. */
fun <T> CaptureAction(value: T, kind: Int, state: MutableState<T>): () -> Unit = { state.value = value }

/** Makes [member] the group's manager. */
fun CaptureAction(viewModel: GroupFormViewModel, kind: Int, member: OrgMember): () -> Unit =
    { viewModel.selectManager(member) }

/** Clears the group's manager. */
fun GroupFormAction(viewModel: GroupFormViewModel, kind: Int): () -> Unit = { viewModel.selectManager(null) }

/** Kind 0 edits [place], kind 1 deletes it. */
fun PlaceAction(viewModel: PlacesViewModel, place: Place, kind: Int): () -> Unit = {
    if (kind == 0) viewModel.edit(place) else viewModel.deletePlace(place)
}

/** Reloads the places screen. */
fun PlacesAction(viewModel: PlacesViewModel, kind: Int): () -> Unit = { viewModel.reload() }

/** Kind 0 edits the zone it is given, kind 1 starts a new zone (the zone is then null). */
fun ZoneEditAction(viewModel: PlacesViewModel, kind: Int): (Zone?) -> Unit = { zone ->
    viewModel.edit(if (kind == 0) zone else null)
}

/** Kind 0 turns the zone on or off, kind 1 removes it. */
fun ZoneToggleAction(viewModel: PlacesViewModel, kind: Int): (Zone) -> Unit = { zone ->
    if (kind == 0) viewModel.toggleZone(zone) else viewModel.removeZone(zone)
}

/** Hands the share sheet's text on. */
fun ShareAction(viewModel: ShareViewModel, kind: Int): () -> Unit = { viewModel.share() }

/** Confirms the chosen slot to [onDone]. */
@Suppress("UNCHECKED_CAST")
fun ViewModelAction(viewModel: SlotViewModel, onDone: Function1<*, *>): () -> Unit =
    { viewModel.confirm(onDone as (Any?) -> Unit) }

/** Shows [tab] on the device screen. */
fun ViewModelAction(viewModel: DeviceViewModel, kind: Int, tab: DeviceTab): () -> Unit = { viewModel.selectTab(tab) }

/** The invite screen's title bar actions: a send button. */
fun InviteActions(viewModel: InviteViewModel, kind: Int, state: MutableState<*>): @Composable RowScope.() -> Unit = {
    IconButton(onClick = viewModel::sendInvite, enabled = viewModel.form.value.isValid()) {
        Icon(Icons.Filled.Send, contentDescription = null)
    }
}
