/*
 * Wraps a call to DecisionsViewModel.refresh as a coroutine body that can be started with a scope
 * and a continuation. create copies the captured view model onto a new instance for each run, and
 * invoke creates that instance, runs invokeSuspend directly and returns Unit. invokeSuspend passes
 * its incoming result to ResultUtils.throwOnFailure before calling refresh, so refresh runs only
 * if that call returns normally.
 */
package app.childhome;

import app.calllog.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DecisionsViewModel viewModel;

    public RefreshCoroutine(DecisionsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        this.viewModel.refresh();
        return Unit.INSTANCE;
    }
}
