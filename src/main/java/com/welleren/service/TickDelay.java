package com.welleren.service;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Holds a shared tick flow and a bounded wait helper.
 */
public abstract class TickDelay {
   /**
    * No replay, a buffer of 8, and the oldest tick is dropped when full, so emitters never suspend
    * on this flow.
    */
   public static final MutableSharedFlow tickChannel = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);

   // Suspends for at most delayMs; non-positive delays return immediately.
   public static Object awaitDelay(long delayMs, ContinuationImpl continuation) {
      if (delayMs <= 0L) {
         return Unit.INSTANCE;
      }
      // withTimeoutOrNull gives the lambda's result if it completes first, or null once delayMs
      // has passed.
      return TimeoutKt.withTimeoutOrNull(delayMs, new TickWaitLambda(2, null), continuation);
   }
}
