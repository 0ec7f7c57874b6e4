package dashboard

import app.ralrelia.AuthRepository
import com.welleren.data.api.TasksApi

/** What waits for the parent on the dashboard: tasks done and awaiting approval. */
data class PendingSummary(val total: Int)

class DashboardRepository(private val tasksApi: TasksApi, private val authRepository: AuthRepository) {
    suspend fun loadPending(familyId: Int): PendingSummary =
        PendingSummary(tasksApi.listOrgTasks(authRepository.requireAccessToken(), mapOf("status" to "awaiting_approval")).size)
}
