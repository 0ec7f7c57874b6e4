/*
 * Suspension frame for SyncWorker.refreshState. It keeps a worker reference and the last result.
 * On resume it sets label's sign bit and calls refreshState with itself.
 */
package com.welleren.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshStepContinuation extends ContinuationImpl {
   public SyncWorker worker;
   public Object result;
   public int label;
   public final SyncWorker owner;

   public RefreshStepContinuation(SyncWorker owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshState(this);
   }
}
