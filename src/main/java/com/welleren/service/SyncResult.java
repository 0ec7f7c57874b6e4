package com.welleren.service;

/**
 * Abstract base for sync outcomes such as Unchanged and SkippedSyncResult; it declares nothing
 * itself.
 */
public abstract class SyncResult {
}
