/*
 * Suspension frame for SyncWorker.loadRules. It keeps a saved value and a Mutex across suspension.
 * On resume it stores the result, sets label's sign bit and calls loadRules with this frame.
 */
package com.welleren.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class FlowCollectContinuation extends ContinuationImpl {
   public Object savedValue;
   public Mutex mutex;
   public Object result;
   public int label;
   public final SyncWorker owner;

   public FlowCollectContinuation(SyncWorker owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadRules(this);
   }
}
