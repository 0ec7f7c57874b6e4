/*
 * Suspension frame for SyncWorker.checkState. It keeps a worker reference and the resumed result.
 * On resume it sets label's sign bit and calls checkState with itself.
 */
package com.welleren.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateRefreshContinuation extends ContinuationImpl {
   public SyncWorker worker;
   public Object result;
   public int label;
   public final SyncWorker owner;

   public StateRefreshContinuation(SyncWorker owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.checkState(this);
   }
}
