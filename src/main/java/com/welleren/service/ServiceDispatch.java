/*
 * Static entry points that act on the current accessibility service instance; both return at once
 * when no instance is set.
 */
package com.welleren.service;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ServiceDispatch {
   public static void postServiceTask() {
      WelleRenAccessibilityService service = WelleRenAccessibilityService.instance;
      if (service == null) {
         return;
      }
      // The task is posted to the main handler, so it runs later on that thread, not in the
      // caller's thread.
      service.mainHandler.post(new ServiceActionTask2(service, 14));
   }

   public static void launchSelfHeal() {
      WelleRenAccessibilityService service = WelleRenAccessibilityService.instance;
      if (service == null) {
         return;
      }
      // The self-heal coroutine runs inside serviceScope on the IO dispatcher, so it is tied to
      // the service's scope.
      BuildersKt.launch(service.serviceScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SelfHealCoroutine(service, null));
   }
}
