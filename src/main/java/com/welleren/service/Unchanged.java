package com.welleren.service;

import app.tasks.LogUtil;

/**
 * SyncResult for a sync with no rule change, carrying a bonus minute count. equals and hashCode
 * depend on that count alone.
 */
public final class Unchanged extends SyncResult {
   public final int bonusMinutes;

   public Unchanged(int bonusMinutes) {
      this.bonusMinutes = bonusMinutes;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof Unchanged)) {
         return false;
      }
      Unchanged unchanged = (Unchanged) other;
      return this.bonusMinutes == unchanged.bonusMinutes;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.bonusMinutes);
   }

   @Override
   public final String toString() {
      return LogUtil.appendAndClose(new StringBuilder("Unchanged(bonusMinutes="), this.bonusMinutes, ")");
   }
}
