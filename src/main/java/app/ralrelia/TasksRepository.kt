package app.ralrelia

import com.welleren.data.api.TasksApi

/** The child's tasks, handed to the child home and schedule screens with its API and session. */
class TasksRepository(val api: TasksApi, val authRepository: AuthRepository)
