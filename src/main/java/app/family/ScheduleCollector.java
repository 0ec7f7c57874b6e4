package app.family;

import app.calllog.ResultUtils;

/**
 * Coroutine body whose only effect is updateState(false), which keeps an active job rather than
 * restarting it.
 */
public final class ScheduleCollector extends X8.i_2 implements e9.n_2 {
   public final PlaybackController controller;

   public ScheduleCollector(PlaybackController controller, V8.c_2 completion) {
      this.controller = controller;
      super(2, completion);
   }

   @Override
   public final V8.c_2 create(Object value, V8.c_2 completion) {
      return new ScheduleCollector(this.controller, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call builds a fresh instance and returns unit. invokeSuspend never suspends.
      ScheduleCollector collector = (ScheduleCollector) this.create((va.y) scope, (V8.c_2) completion);
      R8.r_2 unit = R8.r_2.a;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      W8.a_2 suspended = W8.a_2.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the controller is touched.
      ResultUtils.throwOnFailure(result);
      this.controller.updateState(false);
      return R8.r_2.a;
   }
}
