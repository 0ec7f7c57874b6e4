package com.welleren.service;

/**
 * SyncResult singleton carrying no data, created once at class initialization.
 */
public final class SkippedSyncResult extends SyncResult {
   public static final SkippedSyncResult INSTANCE;

   static {
      SkippedSyncResult instance = new SkippedSyncResult();
      INSTANCE = instance;
   }
}
