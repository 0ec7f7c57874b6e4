package app.family;

public final class LoadTimelineState extends X8.c_2 {
   public String childKey;
   public Object result;
   public int label;
   public final OsaRepository repository;

   public LoadTimelineState(OsaRepository repository, X8.c_2 completion) {
      this.repository = repository;
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption of loadPart from this state.
      this.label |= Integer.MIN_VALUE;
      return OsaRepository.loadPart(this.repository, null, null, this);
   }
}
