package com.welleren.service;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.mineza.MineZaController;
import kotlin.ResultKt;

/**
 * Work run when a sync finds nothing changed. Under the RuleCache lock it stamps the refresh time,
 * recomputes blocked packages from the cached rules and rebuilds the app state map. Outside the
 * lock it then captures a snapshot, reconciles hidden packages through DeviceOwnerPolicy, records
 * the sync and reconciles MineZaController. The body never suspends.
 */
public final class SyncUnchangedCoroutine extends SuspendLambda implements Function1<Object, Object> {
   public final SyncWorker service;

   public SyncUnchangedCoroutine(SyncWorker service, Continuation completion) {
      super(1, completion);
      this.service = service;
   }

   @Override
   public final Continuation create(Continuation completion) {
      return new SyncUnchangedCoroutine(this.service, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      SyncUnchangedCoroutine coroutine = (SyncUnchangedCoroutine) this.create((Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Holding the RuleCache lock keeps the time stamp, blocked set and state map consistent for
      // any other code that locks the same object.
      synchronized (RuleCache.INSTANCE) {
         // A single clock reading feeds the refresh time, the blocked-package computation and
         // every state update, so all three agree.
         long now = ((Number) RuleCache.clock.invoke()).longValue();
         RuleCache.lastRefreshMs = now;
         RuleCache.blockedPackages = RuleCache.computeBlockedPackages(RuleCache.rules, now);
         Map states = RuleCache.appStates;
         // A new map is built and then swapped in rather than edited in place; LinkedHashMap keeps
         // the original key order, and mapCapacity sizes it for the current entry count.
         Map updated = new LinkedHashMap<>(MapsKt.mapCapacity(states.size()));
         for (Object item : states.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            AppUsageState value = (AppUsageState) entry.getValue();
            // States that have a start time get it moved to the current sync time
            if (value.startedAtMs > 0L) {
               value = AppUsageState.copyWith(value, null, null, now, 127);
            }
            // States whose start time is zero or negative are copied over unchanged.
            updated.put(key, value);
         }
         RuleCache.appStates = updated;
      }
      // These calls run after the synchronized block, so they read blockedPackages with the lock
      // released.
      RuleCache.INSTANCE.captureSnapshot(true);
      DeviceOwnerPolicy.reconcileHiddenPackages(this.service.context, RuleCache.blockedPackages);
      SyncWorker service = this.service;
      ServiceBootstrap.recordSync(service.context, service.syncKey);
      MineZaController.INSTANCE.reconcile(this.service.context, "sync_unchanged");
      return Unit.INSTANCE;
   }
}
