package app.childhome;

import app.calllog.ResultUtils;

import callbacks.Callback2;

import cont.Resumable;

import jobs.TaskScope;

import lambdas.SuspendBlock;

import marker.SuspendState;

import results.UnitResult;

/**
 * Suspend block of arity 2 whose only effect is to mark the target inactive.
 */
public final class StopCoroutine extends SuspendBlock implements Callback2 {
   public final BlockViewModel target;

   public StopCoroutine(BlockViewModel target, Resumable completion) {
      super(2, completion);
      this.target = target;
   }

   @Override
   public final Resumable create(Object value, Resumable completion) {
      // The value is ignored. Each call builds a new instance, so separate runs share no state.
      return new StopCoroutine(this.target, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      StopCoroutine coroutine = (StopCoroutine) this.create((TaskScope) scope, (Resumable) completion);
      UnitResult done = UnitResult.VALUE;
      // Runs to completion synchronously, because the body never suspends.
      coroutine.invokeSuspend(done);
      return done;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the write, so the target stays active on failure.
      ResultUtils.throwIfFailed(result);
      this.target.setActive(false);
      return UnitResult.VALUE;
   }
}
