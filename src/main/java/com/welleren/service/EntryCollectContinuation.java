/*
 * Suspension frame for MeteredDataWatcher.collectEntries. The watcher, current entry and iterator
 * fields hold loop state across a suspension point. invokeSuspend stores the resumed result and
 * re-enters collectEntries with this frame.
 */
package com.welleren.service;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EntryCollectContinuation extends ContinuationImpl {
   public MeteredDataWatcher watcher;
   public MeteredEntry entry;
   public Iterator iterator;
   public Object result;
   public int label;
   public final MeteredDataWatcher owner;

   public EntryCollectContinuation(MeteredDataWatcher owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The first two arguments are null, so the saved fields are the only state this frame
      // carries into the call.
      return this.owner.collectEntries(null, null, this);
   }
}
