/*
 * Suspension frame for SyncWorker.runSync. It stores the resumed result, sets label's sign bit and
 * re-enters runSync with itself.
 */
package com.welleren.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStepContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SyncWorker service;

   public ServiceStepContinuation(SyncWorker service, Continuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return this.service.runSync(this);
   }
}
