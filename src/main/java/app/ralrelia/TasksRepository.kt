package app.ralrelia

import app.data.entity.AttendanceEntity
import app.data.entity.SubtaskEntity
import app.data.entity.TaskEntity
import com.welleren.data.api.TasksApi
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The child's tasks, handed to the child home and schedule screens with its API and session. */
class TasksRepository(val api: TasksApi, val authRepository: AuthRepository) {

    /** The child's tasks as last loaded from the API; null until the first observer loads them. */
    private val tasks = MutableStateFlow<List<TaskEntity>?>(null)

    /** No endpoint serves attendance or step counts: both stay at their empty values. */
    private val attendance = MutableStateFlow<List<AttendanceEntity>>(emptyList())
    private val todaySteps = MutableStateFlow(0)

    private fun allTasks(): Flow<List<TaskEntity>> =
        tasks.onStart { if (tasks.value == null) execute({ load() }, "Loading tasks")?.let { tasks.value = it } }.filterNotNull()

    /** The tasks assigned to the signed-in child; empty without a session, and throws when the call fails. */
    private suspend fun load(): List<TaskEntity> {
        val token = authRepository.getAccessToken() ?: return emptyList()
        val filters = authRepository.childId()?.let { mapOf("assigned_to" to it.toString()) } ?: emptyMap()
        return api.listOrgTasks(token, filters).map(::toEntity)
    }

    private fun today(): String = LocalDate.now().toString()

    private fun isOverdue(t: TaskEntity): Boolean = !t.isDone && t.dueDate != null && t.dueDate.take(10) < today()

    fun observePendingTasks(): Flow<List<TaskEntity>> =
        allTasks().map { list -> list.filter { !it.isDone && !isOverdue(it) && it.status != "draft" } }

    fun observeCompletedTasks(): Flow<List<TaskEntity>> = allTasks().map { list -> list.filter { it.isDone } }

    fun observeOverdueTasks(): Flow<List<TaskEntity>> = allTasks().map { list -> list.filter { isOverdue(it) } }

    fun observeTodaySteps(): Flow<Int> = todaySteps

    fun observeAllAttendance(): Flow<List<AttendanceEntity>> = attendance

    /** Open tasks due from today up to [days] days ahead. */
    fun getUpcomingTasks(days: Int): Flow<List<TaskEntity>> = allTasks().map { list ->
        val last = LocalDate.now().plusDays(days.toLong()).toString()
        list.filter { !it.isDone && it.dueDate != null && it.dueDate.take(10) in today()..last }
    }

    fun getDraftTasks(): Flow<List<TaskEntity>> = allTasks().map { list -> list.filter { it.status == "draft" } }

    /** Flips a subtask's done flag in the loaded tasks (no endpoint stores it); null when no loaded task holds it. */
    fun toggleSubtask(subtaskId: Int): SubtaskEntity? {
        var toggled: SubtaskEntity? = null
        tasks.value = tasks.value?.map { t ->
            t.copy(subtasks = t.subtasks.map { s -> if (s.id == subtaskId) s.copy(done = !s.done).also { toggled = it } else s })
        }
        return toggled
    }

    /** The subtasks of a loaded task (none when no loaded task has that id). */
    fun subtasksOf(taskId: Int): List<SubtaskEntity> = tasks.value?.firstOrNull { it.id == taskId }?.subtasks.orEmpty()

    /** Runs [block]; a failure is logged under [label] and answers null. */
    suspend fun <T> execute(block: suspend () -> T, label: String): T? =
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("TasksRepository", "$label failed", e)
            null
        }

    /** No endpoint accepts a task's attachment, so nothing is uploaded and the answer is null. */
    @Suppress("UNUSED_PARAMETER")
    fun uploadAttachment(bytes: ByteArray, mime: String, fileName: String, taskId: Int): Any? = null

    private fun toEntity(m: Map<String, Any?>): TaskEntity {
        val id = (m["id"] as Number).toInt()
        val subtasks = (m["subtasks"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { s ->
            SubtaskEntity((s["id"] as Number).toInt(), id, s["title"] as? String ?: "", s["done"] as? Boolean ?: false)
        }
        return TaskEntity(
            id = id,
            title = m["title"] as? String ?: "",
            status = m["status"] as? String,
            dueDate = m["due_date"] as? String,
            hours = (m["hours"] as? Number)?.toInt(),
            proofType = m["proof_type"] as? String,
            subtasks = subtasks,
        )
    }
}
