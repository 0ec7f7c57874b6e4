package policy

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** An organization a policy lists: its name, the member it is for (null: everyone) and its domains. */
data class Org(val id: Int, val name: String, val targetUserId: Int?, val domains: List<String>)

data class OrgPolicyState(
    /** Null until loaded. */
    val orgs: List<Org>? = null,
    val isBusy: Boolean = false,
    val errorMessage: String? = null,
    val isCreating: Boolean = false,
    val editingOrg: Org? = null,
)

/**
 * The organizations a policy lists, in order. No API serves them, so the list is held in memory
 * (empty at first) for as long as the view model lives.
 */
class OrgPolicyViewModel : ViewModel() {
    private val state = MutableStateFlow(OrgPolicyState())
    val uiState: StateFlow<OrgPolicyState> = state
    private var nextId = 1

    fun load() {
        if (state.value.orgs == null) state.value = state.value.copy(orgs = emptyList())
    }

    /** Moves [org] above the one before it in [visible] (the list as shown). */
    fun moveUp(visible: List<Org>, org: Org) = swapWith(visible.getOrNull(visible.indexOf(org) - 1), org)

    fun moveDown(visible: List<Org>, org: Org) = swapWith(visible.getOrNull(visible.indexOf(org) + 1), org)

    private fun swapWith(other: Org?, org: Org) {
        val orgs = state.value.orgs?.toMutableList() ?: return
        val a = orgs.indexOfFirst { it.id == org.id }
        val b = orgs.indexOfFirst { it.id == other?.id }
        if (a < 0 || b < 0) return
        orgs[a] = orgs[b].also { orgs[b] = orgs[a] }
        state.value = state.value.copy(orgs = orgs)
    }

    /** Takes [org] off the list (held in memory, as [delete] does). */
    fun remove(org: Org) {
        state.value = state.value.copy(orgs = state.value.orgs?.filter { it.id != org.id })
    }

    fun delete(org: Org) = remove(org)

    fun add() {
        state.value = state.value.copy(isCreating = true, editingOrg = null, errorMessage = null)
    }

    /** Closes the create or edit dialog. */
    fun dismissDialog(@Suppress("UNUSED_PARAMETER") shown: OrgPolicyState) {
        state.value = state.value.copy(isCreating = false, editingOrg = null, errorMessage = null)
    }

    /**
     * Saves the dialog: the edited organization gets [name] and [domains]; a new one is for member
     * [targetUserId] (null: everyone). A blank name sets [errorMessage] to [nameRequired].
     */
    fun save(name: String, domains: List<String>, targetUserId: Int?, nameRequired: String) {
        val s = state.value
        if (name.isBlank()) {
            state.value = s.copy(errorMessage = nameRequired)
            return
        }
        val orgs = s.orgs.orEmpty()
        val editing = s.editingOrg
        val updated = if (editing != null) {
            orgs.map { if (it.id == editing.id) it.copy(name = name.trim(), domains = domains) else it }
        } else {
            orgs + Org(nextId++, name.trim(), targetUserId, domains)
        }
        state.value = s.copy(orgs = updated, isCreating = false, editingOrg = null, errorMessage = null)
    }
}
