/*
 * Runs an add-contact request as a resumable sequence of steps. invoke receives a token, a user id
 * and the caller's continuation, copies them into a fresh instance and starts it. The first step
 * builds the request body from the user id, name, primary flag and number, then sends it with the
 * token to contactsApi.addContact. The value addContact returns is not kept, so completion only
 * yields Unit or rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.dashboard2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class AddContactContinuation(
    val repository: ContactsViewModel,
    val name: String,
    val number: String,
    val primary: Boolean,
    continuation: Continuation<Any?>?,
) : SuspendLambda(3, continuation),
    Function3<Any?, Any?, Any?, Any?> {
    var label = 0

    lateinit var token: String

    var userId = 0

    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?,
    ): Any? {
        val token = p0 as String
        val userId = (p1 as Number).toInt()
        // A fresh instance per call starts with label at 0, so each invoke begins at the first
        // step.
        val addContactContinuation = AddContactContinuation(this.repository, this.name, this.number, this.primary, p2 as Continuation<Any?>)
        addContactContinuation.token = token
        addContactContinuation.userId = userId
        return addContactContinuation.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val string: String
        val intValue: Int
        val obj = COROUTINE_SUSPENDED
        val i = label
        if (i != 0) {
            if (i == 1) {
                result.getOrThrow()
                return Unit
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            result.getOrThrow()
            string = this.token
            intValue = this.userId
            val contactsApi = this.repository.contactsApi
            val fVarE = ContactRequestFactory.build(intValue, this.name, this.primary, this.number)
            // Set before the call so that a later resume lands in the label 1 branch, which only
            // rethrows a failure from addContact or returns Unit.
            this.label = 1
            val addContact = contactsApi::addContact as (String, Any, Continuation<Any?>) -> Any?
            if (addContact(string, fVarE, this) === obj) {
                return obj
            }
            return Unit
        }
    }
}
