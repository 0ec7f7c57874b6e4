/*
 * Saves new rules for one Lexileo link. A first state copy is written, then
 * coinsApi.lexileoUpdateRules is called with the access token, the link id and the rules. The
 * returned link, with its rules formatted by RulesFormatter, is stored only if the same link is
 * still selected. An exception writes a failure state into the repository's state instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import com.welleren.data.api.LexileoLinkDto
import com.welleren.data.api.LexileoRulesDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class UpdateLexileoRulesContinuation(
    val repository: LexileoRepository,
    val link: LexileoLinkDto,
    val rules: LexileoRulesDto,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(
        p0: Any?,
        p1: Continuation<*>,
    ): Continuation<Unit> {
        return UpdateLexileoRulesContinuation(this.repository, this.link, this.rules, p1 as Continuation<Any?>)
    }

    override fun invoke(
        p0: Any?,
        p1: Any?,
    ): Any? {
        return (create(p0, p1 as Continuation<*>) as UpdateLexileoRulesContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val obj = COROUTINE_SUSPENDED
        val i = label
        val link2 = link
        val repository2 = repository
        if (i == 0) {
            result.getOrThrow()
            val mutableStateFlow = repository2.state
            // Written only on the first step, before the request starts; a resume skips it.
            mutableStateFlow.value = LexileoState.copyDefault(mutableStateFlow.value, null, null, false, null, null, true, false, false, null, 639)
        } else if (i != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            val response: Any?
            if (i == 0) {
                val coins = repository2.coins
                val i2 = link2.id
                val lexileoRulesDto = rules
                this.label = 1
                val strW = coins.authRepository.accessToken()
                // The request runs in a suspend lambda continued by this object, so a suspended
                // call resumes in the label 1 branch with the updated link as its result.
                response = suspend { coins.coinsApi.lexileoUpdateRules(strW, i2, lexileoRulesDto) }.startCoroutineUninterceptedOrReturn(this as Continuation<LexileoLinkDto>)
                if (response === obj) return obj
            } else {
                response = result.getOrThrow()
            }
            val lexileoLinkDto = response as LexileoLinkDto
            val lexileoLinkDto2 = repository2.state.value.selectedLink
            // If selectedLink is null or has another id by the time the response arrives, the
            // response is dropped and the state stays as the first step wrote it.
            if (lexileoLinkDto2 != null && lexileoLinkDto2.id == link2.id) {
                repository2.state.value = LexileoState.copyDefault(repository2.state.value, lexileoLinkDto, null, false, null, RulesFormatter.format(lexileoLinkDto.rules), false, true, false, null, 1595)
            }
        } catch (e: Exception) {
            // Errors from the request, from the resume and from the cast above all land here, and
            // none of the returned data is kept.
            repository2.state.value = LexileoState.copyDefault(repository2.state.value, null, null, false, null, null, false, false, false, 2131822181, 895)
        }
        return Unit
    }
}
