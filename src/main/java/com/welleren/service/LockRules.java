/*
 * Keeps a process-wide list of locks that is replaced as a whole, and answers which lock is active
 * at a given time.
 */
package com.welleren.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public abstract class LockRules {
   /**
    * volatile so a newly assigned list is visible to other threads; activeRuleAt reads it once, so
    * a swap during a scan cannot mix two lists.
    */
   public static volatile List<Lock> rules = (List) EmptyList.INSTANCE;

   // Returns the lock active at the given time that ends last, or null when none is active.
   public static Lock activeRuleAt(long nowMs) {
      Iterable current = rules;
      ArrayList active = new ArrayList<>();
      for (Object item : current) {
         if (((Lock) item).isActiveAt(nowMs)) {
            active.add(item);
         }
      }
      Iterator iterator = active.iterator();
      Object best;
      if (!iterator.hasNext()) {
         best = null;
      } else {
         best = iterator.next();
         if (iterator.hasNext()) {
            long bestEnd = ((Lock) best).endMs();
            do {
               Object candidate = iterator.next();
               long candidateEnd = ((Lock) candidate).endMs();
               // The strict comparison keeps the earlier lock on ties: active locks ending at
               // 1500, 2000 and 2000 return the first one ending at 2000.
               if (bestEnd < candidateEnd) {
                  best = candidate;
                  bestEnd = candidateEnd;
               }
            } while (iterator.hasNext());
         }
      }
      return (Lock) best;
   }
}
