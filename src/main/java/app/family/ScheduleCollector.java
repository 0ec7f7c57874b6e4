/*
 * Coroutine body that rethrows a failed result and otherwise calls
 * PlaybackController.updateState(false). A new job is therefore launched only when the gate allows
 * it and the controller's current job is absent or no longer active.
 */
package app.family;

import app.calllog.ResultUtils;

public final class ScheduleCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final PlaybackController controller;

   public ScheduleCollector(PlaybackController controller, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.controller = controller;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new ScheduleCollector(this.controller, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invoke builds a fresh collector for the given completion and runs its body at once with
      // Unit. The body never suspends, so Unit is returned directly.
      ScheduleCollector collector = (ScheduleCollector) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      this.controller.updateState(false);
      return kotlin.Unit.INSTANCE;
   }
}
