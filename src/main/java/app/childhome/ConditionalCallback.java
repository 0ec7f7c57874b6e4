/*
 * Wraps a callback so that, when invoked, it forwards the holder's current integer value unless
 * the item is flagged as unlocked or in history.
 */
package app.childhome;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ConditionalCallback implements Function1 {
   public final boolean isInUnlocked;
   public final boolean isInHistory;
   public final Function1 callback;
   public final SelectionHolder state;

   public ConditionalCallback(boolean isInUnlocked, boolean isInHistory, Function1 callback, SelectionHolder state) {
      this.isInUnlocked = isInUnlocked;
      this.isInHistory = isInHistory;
      this.callback = callback;
      this.state = state;
   }

   @Override
   public final Object invoke(Object checked) {
      // Forward the current value only when the item is neither unlocked nor in history.
      if (!this.isInUnlocked && !this.isInHistory) {
         // The value is read at call time rather than captured at construction, and the argument
         // passed to invoke is ignored.
         Integer value = this.state.value;
         this.callback.invoke(value);
      }

      return Unit.INSTANCE;
   }
}
