/*
 * Coroutine body that, when the connectivity lock policy allows it, reads the current radio
 * snapshot. It then posts a SnapshotApplyTask to the service's main handler so the snapshot is
 * applied on that thread. It runs through in one pass without suspending.
 * ServiceDispatch.launchSelfHeal starts it on the IO dispatcher.
 */
package com.welleren.service;

import com.welleren.service.connectivity.RadioSnapshot;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.di.ErrorLogger;
import kotlin.ResultKt;

public final class SelfHealCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final WelleRenAccessibilityService service;

   public SelfHealCoroutine(WelleRenAccessibilityService service, Continuation completion) {
      super(2, completion);
      this.service = service;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SelfHealCoroutine(this.service, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SelfHealCoroutine coroutine = (SelfHealCoroutine) this.create(scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      WelleRenAccessibilityService service = this.service;
      // Checked outside the try block, so a failed incoming result propagates instead of being
      // logged.
      ResultKt.throwOnFailure(result);
      try {
         if (!service.getConnectivityLockPolicy().isAllowed()) {
            // When the policy disallows, nothing is read or posted.
            return unit;
         }
         RadioSnapshot snapshot = service.getConnectivityRadio().currentSnapshot();
         service.mainHandler.post(new SnapshotApplyTask(service, 0, snapshot));
      } catch (Throwable e) {
         // Errors from the policy check, the snapshot read or the post are logged and swallowed,
         // so the coroutine still ends with Unit.
         ErrorLogger.log("action=self_heal_request outcome=failed detail=", e.getMessage(), "DigiGuardA11y");
      }
      return unit;
   }
}
