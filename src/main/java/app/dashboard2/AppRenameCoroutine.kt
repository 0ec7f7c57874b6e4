/*
 * Runs one app-update request for AppDetailsViewModel. It marks the app as saving, calls the
 * supplied block with a fresh token, and swaps the returned app into the list by id. It ends by
 * clearing the saving mark and posting a success or error message.
 */
package app.dashboard2

import app.errors.ErrorMapper
import com.welleren.data.model.InstalledAppDto
import retrofit2.HttpException

class AppRenameCoroutine(
    private val viewModel: AppDetailsViewModel,
    private val app: InstalledAppDto,
    private val block: suspend (String) -> InstalledAppDto,
    private val messageResId: Int
) {
    suspend fun run() {
        val state = viewModel.state
        state.value = state.value.copy(savingApps = state.value.savingApps + app.id)
        val message = try {
            val updated = block(viewModel.authRepository.token())
            val apps = state.value.apps?.map { if (it.id == updated.id) updated else it }
            state.value = state.value.copy(apps = apps)
            viewModel.context.getString(messageResId, app.app_name)
        } catch (error: HttpException) {
            // 409 has its own message
            if (error.code() == 409) viewModel.context.getString(2131820920) else ErrorMapper.messageFor(viewModel.context, error)
        } catch (error: Exception) {
            ErrorMapper.messageFor(viewModel.context, error)
        }
        // Reached after success and after any caught Exception, so the saving mark is cleared
        // either way.
        state.value = state.value.copy(savingApps = state.value.savingApps - app.id, message = message)
    }
}
