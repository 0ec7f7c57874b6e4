/*
 * Deletes one rule on the backend, then drops it from the shared state's rule list. A
 * non-successful response is thrown as an HttpException so it reaches the same handler as network
 * errors, which leaves the list untouched and sets an action error instead.
 */
package app.focus

import app.errors.ErrorMapper
import com.welleren.data.model.Rule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import retrofit2.HttpException
import java.util.concurrent.CancellationException

class DeleteRuleContinuation(
    private val viewModel: SelfControlViewModel,
    private val ruleId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.selfControlApi.deleteRule(viewModel.repository.currentToken(), ruleId)
            if (!response.isSuccessful) throw HttpException(response)
            viewModel.state.update { current ->
                current.copy(rules = current.rules.filter { rule -> rule.id != ruleId })
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as an action error.
            throw e
        } catch (e: Exception) {
            viewModel.state.update {
                // 409 (conflicto) tiene su propio mensaje
                it.copy(actionError = ErrorMapper.message(viewModel.context, e, mapOf(409 to 2131823611)))
            }
        }
    }
}
