/*
 * Keeps the suspended state of OsaRepository.countFlaggedItems between resumptions: the
 * repository, the last result, a label, and slots for a key, zone, flags and index. On resume it
 * stores the result, sets the label's sign bit, and re-enters countFlaggedItems with this object
 * and null arguments.
 */
package app.family;

import com.welleren.data.api.SafetyFlagsDto;

import java.io.Serializable;
import java.time.ZoneId;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public OsaRepository owner;
   public Object previous;
   public Serializable key;
   public ZoneId zone;
   public SafetyFlagsDto flags;
   public int index;
   public Object result;
   public int label;
   public final OsaRepository repository;

   public ContinuationState(OsaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return OsaRepository.countFlaggedItems(this.repository, null, null, null, this);
   }
}
