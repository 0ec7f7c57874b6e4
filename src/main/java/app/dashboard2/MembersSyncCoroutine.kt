/*
 * Refreshes the member list and the push-notification settings for the account screen. The member
 * list is fetched only while it is still empty, for a parent with an organization id. Push
 * preferences are fetched next. Children and their overrides are fetched as well when the plan
 * allows them. Every state write after a fetch compares the generation passed in with the
 * manager's current one, so a run that has been superseded changes nothing.
 */
package app.dashboard2

import app.errors.ErrorMapper
import app.plans.Plans
import com.welleren.data.api.ChildPushOverridesDto
import com.welleren.data.api.OrgMember
import com.welleren.data.api.parseOrgMember
import kotlinx.coroutines.coroutineScope

// Loads the org members (parents allowed to manage users only) and the push
// preferences; results are published only while [generation] is still current.
internal suspend fun AccountManager.membersSyncCoroutine(generation: Int) {
    state.value = state.value.copy(membersLoading = true, error = null)
    try {
        val token = authRepository.token()
        // Once members are loaded, later runs skip this fetch.
        if (state.value.members.isEmpty() && role() == MemberRole.PARENT) {
            val perms = authRepository.prefs.getStringSet("permissions", null)?.toSet()
            // No stored permission set counts as permission to manage users.
            val canManage = perms == null || "manage_users" in perms
            val orgId = if (canManage) authRepository.organizationId() else null
            if (orgId != null) {
                // A failed member fetch leaves the list empty instead of failing the whole load.
                val members = runCatching {
                    MemberList.arrange(
                        organizationsApi.getMembers(token, orgId).mapNotNull { parseOrgMember(it) },
                        authRepository.userId(),
                    )
                }.getOrDefault(emptyList())
                // A newer run has started, so these members are dropped.
                if (generation == this.generation) {
                    state.value = state.value.copy(members = members)
                }
            }
        }

        val userId = preferencesUserId()
        val preferences = pushPreferencesApi.get(token, userId)
        var children: List<OrgMember> = emptyList()
        var childOverrides: List<ChildPushOverridesDto>? = null
        if (role() == MemberRole.PARENT && Plans.allowsChildOverrides(authRepository.plan())) {
            // Both calls run one after the other inside this scope, and either one failing goes to
            // the catch below.
            coroutineScope {
                children = pushPreferencesApi.getChildren(token, userId).mapNotNull { parseOrgMember(it) }
                childOverrides = pushPreferencesApi.getChildOverrides(token, userId)
            }
        }
        // A superseded run returns before touching initialChildApplied or the state.
        if (generation != this.generation) return
        val initialApplied = initialChildApplied
        // This is set before the state write, so only the first run that publishes can apply
        // initialChildId.
        initialChildApplied = true
        val current = state.value
        val categories = PushCategory.listFor(preferences, role())
        // If a child id appears twice, associate keeps its last overrides.
        val overridesByChild = (childOverrides ?: emptyList()).associate { it.child_user_id to it.overrides }
        // childOverridesLoaded is true whenever the overrides fetch ran, even if it returned an
        // empty list.
        state.value = current.copy(
            preferences = preferences,
            categories = categories,
            membersLoading = false,
            children = children,
            childOverridesLoaded = childOverrides != null,
            // The initial child is preselected only once, and never over an existing selection.
            selectedChildId = state.value.selectedChildId ?: if (!initialApplied) initialChildId else null,
            childOverrides = overridesByChild,
        )
    } catch (e: Exception) {
        // Errors from a superseded run are dropped, so they never hide a newer result.
        if (generation != this.generation) return
        state.value = state.value.copy(membersLoading = false, error = ErrorMapper.userMessage(context, e))
    }
}
