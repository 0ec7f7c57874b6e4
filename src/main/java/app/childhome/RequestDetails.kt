package app.childhome

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.TasksApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/** A task the child acts on, by id. */
data class TaskRef(val id: Int)

data class RequestDetailsState(val sending: Boolean = false, val error: String? = null)

/** The child's note to a parent and a task done with a note; each calls back once sent. */
class RequestDetailsViewModel(
    private val authRepository: AuthRepository,
    private val requestsApi: RequestsApi,
    private val tasksApi: TasksApi,
    private val context: Context,
) : ViewModel() {
    val state = MutableStateFlow(RequestDetailsState())

    /** Sends [text] to the parents as a request of type "message". */
    suspend fun submit(text: String, onSent: () -> Unit) =
        send(onSent) { token -> requestsApi.create(token, mapOf("type" to "message", "reason" to text)) }

    /** Marks task [taskId] done; the API takes no note, so [text] goes with it as a message. */
    suspend fun saveComplete(taskId: Int, text: String, onSent: () -> Unit) = send(onSent) { token ->
        tasksApi.completeTask(token, taskId)
        requestsApi.create(token, mapOf("type" to "message", "task_id" to taskId, "reason" to text))
    }

    private suspend fun send(onSent: () -> Unit, work: suspend (String) -> Unit) {
        val token = authRepository.getAccessToken()
        if (token == null) {
            state.value = state.value.copy(error = context.getString(R.string.error_unauthorized))
            return
        }
        state.value = RequestDetailsState(sending = true)
        try {
            work(token)
            state.value = RequestDetailsState()
            onSent()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = RequestDetailsState(error = ErrorMapper.message(context, e))
        }
    }
}

/** Once sent: empties both fields (text to "", a flag to false, anything else to null); [kind] says which form. */
class ClearStatesCallback(private val kind: Int, private val first: MutableState<*>, private val second: MutableState<*>) : () -> Unit {
    override fun invoke() {
        clear(first)
        clear(second)
    }
}

/** Once sent: empties the text field; [kind] says which form. */
class ClearTextCallback(private val kind: Int, private val text: MutableState<String>) : () -> Unit {
    override fun invoke() {
        text.value = ""
    }
}

@Suppress("UNCHECKED_CAST")
private fun clear(state: MutableState<*>) {
    when (state.value) {
        is String -> (state as MutableState<String>).value = ""
        is Boolean -> (state as MutableState<Boolean>).value = false
        else -> (state as MutableState<Any?>).value = null
    }
}
