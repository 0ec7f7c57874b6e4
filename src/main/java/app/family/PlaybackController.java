/*
 * Implements androidx.media3.exoplayer.N_2 in one of two set-ups, chosen by constructor. Built
 * from a listener and clock, it wraps a standalone g0_2 in target and sets useLocal, so e() reads
 * target and a() returns false. Built from a scope, an ActionDispatcher gate and a
 * ViewModelActionRef, updateState launches a ControllerJob in the scope and keeps the job in
 * delegate. The N_2 methods read delegate as an N_2 whenever it is set.
 */
package app.family;

import app.core.CloseableCoroutineScope;
import app.dispatch2.ActionDispatcher;
import app.dashboard2.CallbackAdapter;
import app.dashboard2.ViewModelActionRef;

public final class PlaybackController implements androidx.media3.exoplayer.N_2 {
   public boolean active;
   public Object delegate;
   public final Object target;
   public final Object gate;
   public Object ref;
   public boolean useLocal;

   public PlaybackController(CloseableCoroutineScope scope, ActionDispatcher gate, ViewModelActionRef ref) {
      super();
      this.target = scope;
      this.gate = gate;
      this.ref = ref;
   }

   public PlaybackController(androidx.media3.exoplayer.K_2 listener, androidx.media3.common.util.r_2 clock) {
      super();
      this.gate = listener;
      androidx.media3.exoplayer.g0_2 standalone = new androidx.media3.exoplayer.g0_2();
      standalone.p = clock;
      // The standalone g0_2 starts with V2.L_2.d in q. b() returns that value for as long as
      // delegate is null.
      standalone.q = V2.L_2.d;
      this.target = standalone;
      this.useLocal = true;
   }

   @Override
   public boolean a() {
      boolean result;
      if (this.useLocal) {
         result = false;
      } else {
         androidx.media3.exoplayer.N_2 clock = (androidx.media3.exoplayer.N_2) this.delegate;
         result = clock.a();
      }

      return result;
   }

   @Override
   public V2.L_2 b() {
      androidx.media3.exoplayer.N_2 clock = (androidx.media3.exoplayer.N_2) this.delegate;
      return clock != null ? clock.b() : (V2.L_2) ((androidx.media3.exoplayer.g0_2) this.target).q;
   }

   public void updateState(boolean force) {
      if (!(Boolean) ((ActionDispatcher) this.gate).invoke()) {
         return;
      }

      if (!force) {
         kotlinx.coroutines.Job running = (kotlinx.coroutines.Job) this.delegate;
         // An active job is left running unless a restart is forced
         if (running != null && running.isActive()) {
            this.useLocal = true;
            return;
         }
      }

      kotlinx.coroutines.Job previous = (kotlinx.coroutines.Job) this.delegate;
      // Any earlier job is asked to cancel before the new one is launched, so a forced update
      // replaces rather than adds a job.
      if (previous != null) {
         previous.cancel((java.util.concurrent.CancellationException) null);
      }

      this.useLocal = false;
      ControllerJob task = new ControllerJob(this, null);
      // The job is stored in delegate before invokeOnCompletion registers a CallbackAdapter built
      // with this controller, kind 9 and the job.
      kotlinx.coroutines.Job job = va.A_2.y((CloseableCoroutineScope) this.target, null, null, task, 3);
      this.delegate = job;
      job.invokeOnCompletion((kotlin.jvm.functions.Function1) new CallbackAdapter(this, 9, job));
   }

   @Override
   public void d(V2.L_2 value) {
      androidx.media3.exoplayer.N_2 clock = (androidx.media3.exoplayer.N_2) this.delegate;
      if (clock != null) {
         clock.d(value);
         // After value is forwarded to the delegate, the delegate's own b() result replaces it.
         // The g0_2 in target then receives what the delegate reports rather than the requested
         // value.
         value = ((androidx.media3.exoplayer.N_2) this.delegate).b();
      }

      ((androidx.media3.exoplayer.g0_2) this.target).d(value);
   }

   @Override
   public long e() {
      long position;
      if (this.useLocal) {
         position = ((androidx.media3.exoplayer.g0_2) this.target).e();
      } else {
         androidx.media3.exoplayer.N_2 clock = (androidx.media3.exoplayer.N_2) this.delegate;
         position = clock.e();
      }

      return position;
   }
}
