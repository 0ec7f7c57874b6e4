/*
 * Suspend lambda that, when run, sets its BlockViewModel inactive; it never suspends and returns
 * Unit.
 */
package app.childhome;

import app.calllog.ResultUtils;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class StopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BlockViewModel target;

   public StopCoroutine(BlockViewModel target, Continuation completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each start gets a fresh instance that shares the same target.
      return new StopCoroutine(this.target, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      StopCoroutine coroutine = (StopCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit done = Unit.INSTANCE;
      // Runs the body directly with Unit as the resume value rather than through a dispatcher.
      coroutine.invokeSuspend(done);
      return done;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the resume value carries a failure, it is rethrown here, before the target is touched.
      ResultUtils.throwIfFailed(result);
      this.target.setActive(false);
      return Unit.INSTANCE;
   }
}
