/*
 * Suspend lambda that calls endRinging on the IncomingCallActivity it was built with. Its body has
 * no suspension point, so a single pass of invokeSuspend does all the work and returns Unit.
 */
package com.welleren.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class EndRingingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final IncomingCallActivity activity;

   public EndRingingCoroutine(IncomingCallActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new EndRingingCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh copy through create and runs it at once; invoke returns Unit whatever
      // invokeSuspend yields, because the body never suspends.
      EndRingingCoroutine coroutine = (EndRingingCoroutine) this.create(scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed incoming result is rethrown before the activity is touched.
      ResultKt.throwOnFailure(result);
      this.activity.endRinging();
      return Unit.INSTANCE;
   }
}
