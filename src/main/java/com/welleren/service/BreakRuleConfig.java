/*
 * Immutable value for one break rule: its timing in milliseconds (work, break, prewarning and
 * screen-off reset), its scope mode, the package and domain sets it covers, and a PIN bypass flag.
 * appliesTo matches one target string against both sets. equals, hashCode and toString all cover
 * the same nine fields. Two configs with equal contents therefore behave as the same key in
 * hash-based maps and sets.
 */
package com.welleren.service;

import app.dispatch2.HashCombiner;
import hashmix.ObjectHashCombiner;
import java.util.HashSet;
import java.util.Set;

public final class BreakRuleConfig {
   public final long breakDurationMs;
   public final ScopeMode mode;
   public final boolean pinBypass;
   /**
    * The constructor stores the caller's set references directly, so later changes to those sets
    * change the results of appliesTo, equals and hashCode.
    */
   public final Set scopeApps;
   public final HashSet scopeDomains;
   public final long prewarningMs;
   public final long resetOnScreenOffMs;
   public final long ruleId;
   public final long workDurationMs;

   public BreakRuleConfig(long ruleId, long workDurationMs, long breakDurationMs, long prewarningMs, long resetOnScreenOffMs,
                          ScopeMode mode, Set scopeApps, boolean pinBypass, HashSet scopeDomains) {
      this.ruleId = ruleId;
      this.workDurationMs = workDurationMs;
      this.breakDurationMs = breakDurationMs;
      this.prewarningMs = prewarningMs;
      this.resetOnScreenOffMs = resetOnScreenOffMs;
      this.mode = mode;
      this.scopeApps = scopeApps;
      this.pinBypass = pinBypass;
      this.scopeDomains = scopeDomains;
   }

   // A "*" entry in scopeApps applies the rule to every package.
   public final boolean appliesTo(String target) {
      // A null target never matches, even when scopeApps holds the wildcard.
      if (target != null) {
         Set apps = this.scopeApps;
         // One string is checked against both sets, so package names and domains share this call;
         // with scopeApps {"com.a"} and scopeDomains {"x.org"}, both "com.a" and "x.org" return
         // true.
         if (apps.contains("*") || apps.contains(target) || this.scopeDomains.contains(target)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof BreakRuleConfig)) {
         return false;
      }
      BreakRuleConfig config = (BreakRuleConfig) other;
      if (this.ruleId != config.ruleId) {
         return false;
      }
      if (this.workDurationMs != config.workDurationMs) {
         return false;
      }
      if (this.breakDurationMs != config.breakDurationMs) {
         return false;
      }
      if (this.prewarningMs != config.prewarningMs) {
         return false;
      }
      if (this.resetOnScreenOffMs != config.resetOnScreenOffMs) {
         return false;
      }
      // mode is compared with != rather than equals, so two configs must hold the identical mode
      // object.
      if (this.mode != config.mode) {
         return false;
      }
      if (!this.scopeApps.equals(config.scopeApps)) {
         return false;
      }
      if (this.pinBypass != config.pinBypass) {
         return false;
      }
      if (!this.scopeDomains.equals(config.scopeDomains)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Builds a 31-multiplier chain in the same field order that equals checks, so equal configs
      // always hash alike. Each HashCombiner or ObjectHashCombiner step takes the previous partial
      // result. ruleId enters first, then the four durations, then mode, scopeApps and pinBypass.
      // The scopeDomains hash is added last with no final multiply.
      int hash = Long.hashCode(this.ruleId) * 31;
      int withWork = HashCombiner.mixLong(this.workDurationMs, hash, 31);
      int withBreak = HashCombiner.mixLong(this.breakDurationMs, withWork, 31);
      int withPrewarning = HashCombiner.mixLong(this.prewarningMs, withBreak, 31);
      int withReset = HashCombiner.mixLong(this.resetOnScreenOffMs, withPrewarning, 31);
      // mode's hash is added to the running value before the multiply by 31, unlike the long
      // fields, which go through mixLong.
      int withFlags = HashCombiner.mixBoolean(
            ObjectHashCombiner.mixObject((this.mode.hashCode() + withReset) * 31, 31, this.scopeApps), 31, this.pinBypass);
      return this.scopeDomains.hashCode() + withFlags;
   }

   @Override
   public final String toString() {
      return "BreakRuleConfig(ruleId=" + this.ruleId + ", workDurationMs=" + this.workDurationMs + ", breakDurationMs="
            + this.breakDurationMs + ", prewarningMs=" + this.prewarningMs + ", resetOnScreenOffMs="
            + this.resetOnScreenOffMs + ", mode=" + this.mode + ", scopeApps=" + this.scopeApps + ", pinBypass="
            + this.pinBypass + ", scopeDomains=" + this.scopeDomains + ")";
   }
}
