/*
 * Value type for one self-set limit's progress: the rule id, allowed minutes, used seconds and
 * whether the limit covers the whole phone. equals, hashCode and toString all use these four
 * fields.
 */
package com.welleren.service;

import app.dispatch2.HashCombiner;

public final class SelfLimitStatus {
   /**
    * The limit is in minutes while usage is in seconds, so comparing them needs a conversion: a
    * 30-minute limit is 1800 seconds.
    */
   public final int limitMinutes;
   public final int ruleId;
   public final boolean wholePhone;
   public final long usedSeconds;

   /**
    * Parameter order is ruleId, limitMinutes, usedSeconds, wholePhone, unlike the order equals,
    * hashCode and toString use.
    */
   public SelfLimitStatus(int ruleId, int limitMinutes, long usedSeconds, boolean wholePhone) {
      this.ruleId = ruleId;
      this.usedSeconds = usedSeconds;
      this.limitMinutes = limitMinutes;
      this.wholePhone = wholePhone;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SelfLimitStatus)) {
         return false;
      }
      SelfLimitStatus status = (SelfLimitStatus) other;
      if (this.ruleId != status.ruleId) {
         return false;
      }
      if (this.usedSeconds != status.usedSeconds) {
         return false;
      }
      if (this.limitMinutes != status.limitMinutes) {
         return false;
      }
      return this.wholePhone == status.wholePhone;
   }

   @Override
   public final int hashCode() {
      // Mixes in the same order equals compares: ruleId, usedSeconds, limitMinutes, then
      // wholePhone's hash added without a final multiply.
      int hash = Integer.hashCode(this.ruleId) * 31;
      int withUsed = HashCombiner.mixLong(this.usedSeconds, hash, 31);
      int withLimit = HashCombiner.mixInt(this.limitMinutes, withUsed, 31);
      return Boolean.hashCode(this.wholePhone) + withLimit;
   }

   @Override
   public final String toString() {
      return "SelfLimitStatus(ruleId=" + this.ruleId + ", usedSeconds=" + this.usedSeconds + ", limitMinutes="
            + this.limitMinutes + ", wholePhone=" + this.wholePhone + ")";
   }
}
