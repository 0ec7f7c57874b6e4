/*
 * Suspension frame for PlayCaptureReporter.reportCaptureFailure. It saves an int and a text value
 * across suspension. On resume it calls the method with 0, itself and null.
 */
package com.welleren.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceStepContinuation extends ContinuationImpl {
   public int savedValue;
   public String savedText;
   public Object result;
   public int label;
   public final PlayCaptureReporter owner;

   public SourceStepContinuation(PlayCaptureReporter owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= -2147483648;
      return this.owner.reportCaptureFailure(0, this, null);
   }
}
