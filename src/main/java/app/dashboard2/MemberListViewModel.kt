package app.dashboard2

import androidx.lifecycle.ViewModel

/** The organization's member list as a screen holds it; reloaded when a member's appearance changes (EventHandler kind 8). */
class MemberListViewModel(val repository: MembersRepository) : ViewModel() {
    /** Reloads the members, keeping the current list on screen while it runs. */
    suspend fun loadMembers() = loadMembers(repository, true)
}
