/*
 * Continuation object that resumes a suspended call: invokeSuspend keeps the resumed value in
 * result, sets the top bit of state, and passes itself back to CallLogQueries.run with both other
 * arguments null.
 */
package app.rules;

import app.calllog.CallLogQueries;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class RuleQueryContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public RuleDao repository;
    public List rules;

    public RuleQueryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspended call.
        this.state |= Integer.MIN_VALUE;
        return CallLogQueries.run(null, null, this);
    }
}
