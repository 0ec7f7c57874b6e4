/*
 * Holds the suspended state of OsaRepository.loadPart: a child key, the last result and a label.
 * Resuming records the result, sets the label's sign bit, and re-enters loadPart with this object
 * and null arguments.
 */
package app.family;

public final class LoadTimelineState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String childKey;
   public Object result;
   public int label;
   public final OsaRepository repository;

   public LoadTimelineState(OsaRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return OsaRepository.loadPart(this.repository, null, null, this);
   }
}
