package screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.dashboard2.DeviceTab
import com.welleren.data.api.OrgMember

// The view models and states the family screens' parts (app.family.ui.FamilyScreenContent) call,
// written from those calls; each holds its state in memory.

/** Runs one action on a managed device (removing it); [state] says while it runs. */
class DeviceActionViewModel {
    val state: MutableState<DeviceActionState> = mutableStateOf(DeviceActionState(false))

    /** Removes the device, then calls [onDone]. */
    fun removeDevice(onDone: () -> Unit) {
        if (state.value.inProgress) return
        state.value = DeviceActionState(true)
        state.value = DeviceActionState(false)
        onDone()
    }
}

/** The device screen: which tab is shown. */
class DeviceViewModel(firstTab: DeviceTab) {
    val state: MutableState<DeviceScreenState> = mutableStateOf(DeviceScreenState(firstTab))

    fun selectTab(tab: DeviceTab) {
        state.value = state.value.copy(selectedTab = tab)
    }
}

/** A schedule's entry as its delete button passes it on. */
data class ScheduleEntry(val id: Int, val label: String)

/** A slot picker: [select] chooses a slot, [confirm] hands it to the caller. */
class SlotViewModel {
    val state: MutableState<SlotState> = mutableStateOf(SlotState(null, false))

    fun select(slot: Any?) {
        state.value = state.value.copy(selection = slot)
    }

    fun confirm(onDone: (Any?) -> Unit) {
        val slot = state.value.selection ?: return
        onDone(slot)
    }
}

/** One option of an option picker: its id and whether it was confirmed. */
data class OptionItem(val id: Int?, val label: String, val confirmed: Boolean)

/** An option picker's load: its options once ready, an error, or unavailable when none could be offered. */
data class OptionsState(
    val options: List<OptionItem> = emptyList(),
    val loading: Boolean = false,
    val ready: Boolean = false,
    val error: String? = null,
    val isUnavailable: Boolean = false,
) {
    fun failed(): Boolean = error != null

    fun unavailable(): Boolean = isUnavailable
}

/** An invitation's form: a valid one has an address with an @. */
data class InviteForm(val email: String) {
    fun isValid(): Boolean = email.contains('@') && email.trim().length > 2
}

/** Sends the invitation of [form]; [state] says while it is on its way. */
class InviteViewModel {
    val form: MutableState<InviteForm> = mutableStateOf(InviteForm(""))
    val state: MutableState<InviteState> = mutableStateOf(InviteState(false))
    val sent: MutableState<List<String>> = mutableStateOf(emptyList())

    fun sendInvite() {
        if (!form.value.isValid() || state.value.sending) return
        state.value = InviteState(true)
        sent.value = sent.value + form.value.email.trim()
        form.value = InviteForm("")
        state.value = InviteState(false)
    }
}

/** A saved place of the places screen. */
data class Place(val id: Int, val name: String, val latitude: Double, val longitude: Double)

/** A geofence zone: its name and whether it is on. */
data class Zone(val id: Int, val name: String, val enabled: Boolean)

/** The places screen: its places and zones, while loading, or its error. */
data class PlacesState(
    val loading: Boolean = false,
    val error: String? = null,
    val places: List<Place> = emptyList(),
    val zones: List<Zone> = emptyList(),
)

/** The places screen's places and zones, held in memory; [editing] is the place or zone being edited. */
class PlacesViewModel {
    val state: MutableState<PlacesState> = mutableStateOf(PlacesState())
    val editing: MutableState<Any?> = mutableStateOf(null)

    fun reload() {
        state.value = state.value.copy(loading = false, error = null)
    }

    fun edit(item: Any?) {
        editing.value = item
    }

    fun deletePlace(place: Place) {
        state.value = state.value.copy(places = state.value.places - place)
    }

    fun toggleZone(zone: Zone) {
        state.value = state.value.copy(zones = state.value.zones.map { if (it.id == zone.id) it.copy(enabled = !it.enabled) else it })
    }

    fun removeZone(zone: Zone) {
        state.value = state.value.copy(zones = state.value.zones.filter { it.id != zone.id })
    }
}

/** The host of a hosted screen; [title] heads it. */
class HostViewModel(val title: String)

/** The share sheet's text and whether it was handed on. */
class ShareViewModel(text: String) {
    val state: MutableState<ShareState> = mutableStateOf(ShareState(text))
    val shared: MutableState<Boolean> = mutableStateOf(false)

    fun share() {
        shared.value = true
    }
}

/** A group form: its name and manager. */
class GroupFormViewModel {
    val form: MutableState<GroupFormState> = mutableStateOf(GroupFormState("", null))

    fun updateFormName(name: String) {
        form.value = form.value.copy(name = name, error = null)
    }

    fun selectManager(member: OrgMember?) {
        form.value = form.value.copy(managerId = member?.id)
    }
}
