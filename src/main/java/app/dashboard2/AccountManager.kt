package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrgMember
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.PushPreferencesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The push preferences page (route push_preferences?child=): the user's settings and each child's overrides. */
class AccountManager(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val pushPreferencesApi: PushPreferencesApi,
    internal val familyApi: FamilyApi,
    internal val organizationsApi: OrganizationsApi,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val state = MutableStateFlow(PushPreferencesState())

    /** Counts the syncs started; only the newest one publishes. */
    internal var generation = 0
    internal var initialChildApplied = false

    /** The child the route names (?child=), preselected once. */
    internal val initialChildId: Int? = savedStateHandle.get<Any?>("child")?.toString()?.toIntOrNull()

    init {
        sync()
    }

    fun sync() {
        val current = ++generation
        viewModelScope.launch { membersSyncCoroutine(current) }
    }

    internal fun role(): MemberRole = if (authRepository.role() == "admin") MemberRole.PARENT else MemberRole.OTHER

    internal fun preferencesUserId(): Int = authRepository.userId() ?: 0
}

enum class MemberRole { PARENT, OTHER }

/** One kind of push and whether it is on. */
data class PushCategory(val key: String, val enabled: Boolean) {
    companion object {
        /** The on/off settings of [preferences] (the master "enabled" switch apart). */
        fun listFor(preferences: Map<String, Any?>, role: MemberRole): List<PushCategory> =
            preferences.filter { (k, v) -> v is Boolean && k != "enabled" }.map { (k, v) -> PushCategory(k, v as Boolean) }
    }
}

object MemberList {
    /** The signed-in member first, the others in the server's order. */
    fun arrange(members: List<OrgMember>, userId: Int?): List<OrgMember> =
        members.sortedBy { if (it.id == userId) 0 else 1 }
}

data class PushPreferencesState(
    val members: List<OrgMember> = emptyList(),
    val membersLoading: Boolean = false,
    val error: String? = null,
    val preferences: Map<String, Any?>? = null,
    val categories: List<PushCategory> = emptyList(),
    val children: List<OrgMember> = emptyList(),
    val childOverridesLoaded: Boolean = false,
    val selectedChildId: Int? = null,
    val childOverrides: Map<Int, Map<String, Boolean>> = emptyMap(),
)
