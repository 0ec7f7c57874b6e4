package screens

import app.dashboard2.DeviceTab

// States of the family screens' parts (app.family.ui.FamilyScreenContent), with the fields it reads.

/** A device action (such as removing the device) while it runs. */
data class DeviceActionState(val inProgress: Boolean)

/** A slot picker: the chosen slot, if any, and whether it is being saved. */
data class SlotState(val selection: Any?, val saving: Boolean)

/** The device screen's selected tab. */
data class DeviceScreenState(val selectedTab: DeviceTab)

/** The text a share sheet offers. */
data class ShareState(val text: String)

/** A group form: its name, the chosen manager's member id (null for none) and its last error. */
data class GroupFormState(val name: String, val managerId: Int?, val error: String? = null)

/** A managed device as named in its dialogs. */
data class ManagedDevice(val displayName: String)

/** An invitation being sent. */
data class InviteState(val sending: Boolean)
