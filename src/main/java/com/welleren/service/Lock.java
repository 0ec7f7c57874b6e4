/*
 * Immutable record of one running lock: when it started, how long it lasts, which apps and domains
 * it covers and whether a PIN bypass applies. endMs and isActiveAt turn the start and duration
 * into a window that includes its start and excludes its end. LockRules relies on that window to
 * pick the current lock. equals, hashCode and toString cover all six fields.
 */
package com.welleren.service;

import app.dispatch2.HashCombiner;
import hashmix.ObjectHashCombiner;
import java.util.HashSet;
import java.util.Set;

public final class Lock {
   public final long durationMs;
   public final long lockStartMs;
   public final boolean pinBypass;
   public final long ruleId;
   public final HashSet scopeDomains;
   public final Set scopeApps;

   public Lock(long ruleId, long lockStartMs, long durationMs, Set scopeApps, boolean pinBypass, HashSet scopeDomains) {
      this.ruleId = ruleId;
      this.lockStartMs = lockStartMs;
      this.durationMs = durationMs;
      this.scopeApps = scopeApps;
      this.pinBypass = pinBypass;
      this.scopeDomains = scopeDomains;
   }

   /**
    * Only forwards the context, lock and time to BreakLauncher.show; this class keeps no record of
    * the call.
    */
   public static void recordBreak(android.content.Context context, Lock lock, long nowMs) { BreakLauncher.show(context, lock, nowMs); }

   public final long endMs() {
      // Plain long addition; a start of 1000 with a duration of 500 gives an end of 1500.
      return this.lockStartMs + this.durationMs;
   }

   public final boolean isActiveAt(long nowMs) {
      boolean active;
      // Start inclusive, end exclusive: with start 1000 and duration 500, times 1000 and 1499 are
      // active but 1500 is not, and a zero duration is never active.
      if (nowMs >= this.lockStartMs && nowMs < this.endMs()) {
         active = true;
      } else {
         active = false;
      }

      return active;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Lock)) {
         return false;
      }
      Lock lock = (Lock) other;
      if (this.ruleId != lock.ruleId) {
         return false;
      }
      if (this.lockStartMs != lock.lockStartMs) {
         return false;
      }
      if (this.durationMs != lock.durationMs) {
         return false;
      }
      if (!this.scopeApps.equals(lock.scopeApps)) {
         return false;
      }
      if (this.pinBypass != lock.pinBypass) {
         return false;
      }
      if (!this.scopeDomains.equals(lock.scopeDomains)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int hash = Long.hashCode(this.ruleId) * 31;
      int withStart = HashCombiner.mixLong(this.lockStartMs, hash, 31);
      // durationMs is mixed into the chain before scopeApps and pinBypass. scopeDomains is added
      // last, matching the fields equals compares.
      int withFlags = HashCombiner.mixBoolean(
            ObjectHashCombiner.mixObject(HashCombiner.mixLong(this.durationMs, withStart, 31), 31, this.scopeApps), 31,
            this.pinBypass);
      return this.scopeDomains.hashCode() + withFlags;
   }

   @Override
   public final String toString() {
      return "Lock(ruleId=" + this.ruleId + ", lockStartMs=" + this.lockStartMs + ", durationMs=" + this.durationMs
            + ", scopeApps=" + this.scopeApps + ", pinBypass=" + this.pinBypass + ", scopeDomains=" + this.scopeDomains
            + ")";
   }
}
