package app.dashboard2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R
import java.time.LocalDate

// Small states and pieces that app.childhome.ComposeContentLambda2 draws, each with the members
// it reads. Enum constants whose names no line tells are numbered; only their count is told.

/** A child's row: its title, an optional subtitle and whether it is checked. */
data class ChildCallbacks(val title: String, val subtitle: String?, val checked: Boolean)

/** A contact, shown by its display name. */
data class ContactInfo(val displayName: String)

/** A details screen's state, holding its back action. */
class DetailsScreenState(val onBack: () -> Unit)

/** An editor screen's state, holding its back action. */
class EditorScreenState(val onBack: () -> Unit)

/** What an editor edits; a null target means a new one. Its contents are told by no line. */
class EditTarget

/** A result shown by its title. */
data class ResultState(val titleRes: Int)

/** A feature behind a gate, shown by its label. */
data class GatedFeature(val labelRes: Int)

/** A status badge's text and optional detail. */
data class StatusBadgeState(val status: String, val detail: String?)

/** A task form: [existing] is the task being edited, null for a new one. */
data class TaskListItemCallbacks(val existing: Any?)

/** A span of days from [start] to [end], both included. */
data class DaySpan(val start: LocalDate, val end: LocalDate)

/** A task list over [range]. */
data class TaskListUiState(val range: DaySpan)

/** The three states of filter access, in the order their labels are mapped. */
enum class FilterAccessUiStatus { STATUS_0, STATUS_1, STATUS_2 }

/** The four states of a verification, in the order their messages are mapped. */
enum class VerificationStatus { STATUS_0, STATUS_1, STATUS_2, STATUS_3 }

/**
 * What a device-specific restriction does, one option row each, labelled by [labelRes]. Neither
 * the actions nor their labels are told by any line: one plain action with a neutral label.
 */
enum class DeviceSpecificRestrictionAction(val labelRes: Int) { BLOCK(R.string.restriction_action_block) }

/** The teams screen's composable pieces: the create button's text and icon. */
object TeamsComposables {
    val fabText: @Composable () -> Unit = { Text(stringResource(2131821682)) }
    val fabIcon: @Composable () -> Unit = { Icon(Icons.Filled.Add, contentDescription = null) }
}
