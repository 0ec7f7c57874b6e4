package com.welleren.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.ResultKt;

/** TickDelay.awaitDelay's wait: suspends until the next tick is emitted on TickDelay.tickChannel. */
public final class TickWaitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;

   public TickWaitLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new TickWaitLambda(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((TickWaitLambda) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            this.label = 1;
            result = FlowKt.first(TickDelay.tickChannel, this);
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return Unit.INSTANCE;
   }
}
