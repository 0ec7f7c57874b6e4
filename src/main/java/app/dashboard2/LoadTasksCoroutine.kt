/*
 * Runs one fetch for TasksViewModel and writes the outcome into its uiState with copy, so fields
 * it does not set keep their values.
 */
package app.dashboard2

import app.errors.ErrorMapper

/** Loads the organisation's tasks; on failure the list is cleared and the error shown. */
internal class LoadTasksCoroutine(private val owner: TasksViewModel) {
    suspend operator fun invoke() {
        try {
            val handled = owner.tasksApi.listOrgTasks(owner.authRepository.requireToken())
            // The state is read only after the request returns, so changes made to it in the
            // meantime are kept.
            val current = owner.uiState.value
            // Entries that TaskMapper.fromMap maps to null are dropped, so the list can be shorter
            // than the response.
            val tasks = handled.mapNotNull { TaskMapper.fromMap(it) }
            owner.uiState.value = current.copy(
                tasks = tasks,
                error = null,
            )
        } catch (exc: Exception) {
            owner.uiState.value = owner.uiState.value.copy(
                tasks = emptyList(),
                error = ErrorMapper.message(owner.context, exc),
                isLoading = false,
            )
        }
    }
}
