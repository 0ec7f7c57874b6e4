package app.dashboard2

import android.content.Context
import app.ralrelia.AuthRepository
import app.ralrelia.OrganizationRepository
import com.welleren.data.api.OrganizationsApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The members of the signed-in user's organization, loaded on creation. */
class MembersRepository(
    internal val authRepository: AuthRepository,
    internal val organizationsApi: OrganizationsApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val organizationRepository: OrganizationRepository,
    internal val context: Context,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The server's messages; FlowCollectJob reloads the members on a change of them. */
    internal val bus = EventBus(webSocketClient)

    /** Reads the files a member picks (ReadUriBytes). */
    internal val reader = UriReader(context)

    val state = MutableStateFlow(
        MembersUiState(
            currentUserId = authRepository.userId(),
            permissions = PermissionSet(authRepository.prefs.getStringSet("permissions", null)?.toSet()),
            role = authRepository.role(),
        ),
    )

    init {
        scope.launch { loadMembers(this@MembersRepository, false) }
    }

    /** The organization whose members are shown; throws when the session holds none. */
    fun currentOrgId(): Int = checkNotNull(authRepository.organizationId()) { "no organization in the session" }

    /** Reloads the members, keeping the current list on screen while it runs. */
    fun refresh() {
        scope.launch { loadMembers(this@MembersRepository, true) }
    }
}
