/*
 * Marks a task done on the server. Tasks without proofRequired are shown as done at once, while
 * tasks with proofRequired trigger a refresh after the call whether it succeeds or fails. On
 * failure the list is restored, and a 409 detail from the server is shown in preference to the
 * mapped error.
 */
package app.childhome

import com.welleren.R
import app.errors.ErrorMapper

import java.time.OffsetDateTime
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class TaskCompleter(
    private val owner: ChildHomeViewModel,
    private val taskId: Int,
) {
    suspend fun run() {
        val token = owner.authRepository.getAccessToken()
        val state = owner.uiState
        if (token == null) {
            state.value = state.value.copy(error = owner.appContext.getString(R.string.error_unauthorized))
            return
        }
        // tasks is captured before the optimistic edit so a failure can roll back to it.
        val tasks = state.value.tasks
        // Flagged tasks are not marked done locally; the list is reloaded after the call instead.
        val completed = tasks.any { it.id == taskId && it.proofRequired }
        if (!completed) {
            state.value = state.value.copy(
                tasks = tasks.map { task ->
                    if (task.id == taskId) {
                        // completedAt takes the device's current time as an ISO-8601 offset
                        // timestamp.
                        task.copy(completed = true, completedAt = OffsetDateTime.now().toString())
                    } else {
                        task
                    }
                },
            )
        }
        try {
            owner.tasksApi.completeTask(token, taskId)
            if (completed) {
                owner.refresh(refresh = true)
            }
        } catch (e: Exception) {
            val detail = completeReport(e)
            state.value = state.value.copy(
                tasks = tasks,
                error = detail ?: ErrorMapper.map(owner.appContext, e),
            )
            if (completed) {
                owner.refresh(refresh = true)
            }
        }
    }

    // Reads the server's "detail" message from a 409 Conflict response.
    private fun completeReport(e: Exception): String? {
        // Any non-HTTP error or other status yields null, so the caller falls back to ErrorMapper.
        if (e !is HttpException || e.code() != 409) {
            return null
        }
        return try {
            // An absent body becomes an empty string, which JSONObject rejects with a
            // JSONException, so the result is null.
            val body = e.response()?.errorBody()?.string() ?: ""
            val detail = JSONObject(body).optString("detail")
            if (detail.isBlank()) null else detail
        } catch (ex: JSONException) {
            null
        }
    }
}
