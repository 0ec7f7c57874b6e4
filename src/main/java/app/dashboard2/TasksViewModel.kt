package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.TasksApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** One of the organisation's tasks; status "completed" waits for a parent's approval. */
data class OrgTask(val id: Int, val title: String, val assigneeName: String?, val coins: Int, val status: String?) {
    val awaitingApproval: Boolean get() = status == "completed" || status == "awaiting_approval"
}

object TaskMapper {
    /** A task row of the server, or null without an id or title. */
    fun fromMap(m: Map<String, Any?>): OrgTask? {
        val id = (m["id"] as? Number)?.toInt() ?: return null
        val title = m["title"] as? String ?: return null
        return OrgTask(id, title, m["assignee_name"] as? String, (m["coins"] as? Number)?.toInt() ?: 0, m["status"] as? String)
    }
}

data class TasksUiState(val tasks: List<OrgTask> = emptyList(), val error: String? = null, val isLoading: Boolean = true)

/** The tasks page: the organisation's tasks; a parent approves the ones a child has completed. */
class TasksViewModel(
    internal val authRepository: AuthRepository,
    internal val tasksApi: TasksApi,
    internal val context: Context,
) : ViewModel() {

    internal val uiState = MutableStateFlow(TasksUiState())

    fun load() {
        viewModelScope.launch { LoadTasksCoroutine(this@TasksViewModel)() }
    }

    fun approve(taskId: Int) {
        viewModelScope.launch {
            try {
                tasksApi.approve(authRepository.requireToken(), taskId)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(error = ErrorMapper.message(context, e))
            }
            LoadTasksCoroutine(this@TasksViewModel)()
        }
    }
}
