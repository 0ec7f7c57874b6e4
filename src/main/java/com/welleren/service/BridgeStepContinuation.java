package com.welleren.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BridgeStepContinuation extends ContinuationImpl {
   public YouTubeUsageTracker tracker;
   public Object result;
   public int label;
   public final YouTubeUsageTracker owner;

   public BridgeStepContinuation(YouTubeUsageTracker owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      // Re-enters runTrackingLoop with label's sign bit set. Its return value is passed back, so the
      // caller sees either suspended or the completion value.
      return this.owner.runTrackingLoop(this);
   }
}
