/*
 * Second suspend lambda whose body matches EndRingingCoroutine's: it calls endRinging on the
 * stored activity and finishes without suspending.
 */
package com.welleren.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class EndRingingRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final IncomingCallActivity activity;

   public EndRingingRetryCoroutine(IncomingCallActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new EndRingingRetryCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // create makes a new instance bound to the same activity, and invoke runs it immediately;
      // the Unit returned here is the same value the body returns.
      EndRingingRetryCoroutine coroutine = (EndRingingRetryCoroutine) this.create(scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Failures passed in as the result are rethrown, so endRinging runs only on a successful
      // resume.
      ResultKt.throwOnFailure(result);
      this.activity.endRinging();
      return Unit.INSTANCE;
   }
}
