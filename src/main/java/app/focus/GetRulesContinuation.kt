/*
 * Loads one profile's rules from the API with no Result wrapping, so any exception reaches the
 * caller.
 */
package app.focus

import com.welleren.data.model.Rule
import kotlinx.coroutines.CoroutineScope

class GetRulesContinuation(
    private val viewModel: SelfControlViewModel,
    private val profileId: String,
) : suspend (CoroutineScope) -> List<Rule> {

    override suspend fun invoke(scope: CoroutineScope): List<Rule> =
        viewModel.selfControlApi.getRules(profileId)
}
