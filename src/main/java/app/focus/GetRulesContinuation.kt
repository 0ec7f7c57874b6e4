package app.focus

import kotlinx.coroutines.CoroutineScope

class GetRulesContinuation(
    private val viewModel: SelfControlViewModel,
    private val profileId: String,
) : suspend (CoroutineScope) -> List<SelfControlRule> {

    /**
     * No error handling here: request failures reach the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): List<SelfControlRule> =
        viewModel.selfControlApi.getRules(profileId)
}
