/*
 * Runs one of several changes on a shared nullable-int source, chosen by kind: reset it, step it
 * up or down, set it to -1, or hand it to a selector with a fixed index.
 */
package app.childhome;

import app.biometric.ui.BiometricSteps;
import app.calllog.CallTabs;

import app.dashboard2.DefaultItems;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import runtime.NullableIntSource;

import java.util.List;

public final class StateAction implements Function0 {
   public final int kind;
   public final NullableIntSource state;

   public StateAction(NullableIntSource state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Unit done = Unit.INSTANCE;
      NullableIntSource state = this.state;
      switch (this.kind) {
         case 0:
            BiometricSteps.setStep(state, 0);
            return done;
         case 1:
            state.setInt(0);
            return done;
         case 2:
            // Read-modify-write with no bounds check in either direction; starting from 0, kind 3
            // yields -1.
            state.setInt(state.getInt() + 1);
            return done;
         case 3:
            state.setInt(state.getInt() - 1);
            return done;
         case 4:
            DefaultItems.select(state, 0);
            return done;
         case 5:
            DefaultItems.select(state, 2);
            return done;
         case 6:
            DefaultItems.select(state, 3);
            return done;
         case 7:
            DefaultItems.select(state, 2);
            return done;
         case 8:
            DefaultItems.select(state, 3);
            return done;
         case 9:
            DefaultItems.select(state, 3);
            return done;
         case 10: {
            List items = DefaultItems.items;
            // Kinds 10 and 11 store -1, which is distinct from the 0 set by kind 1.
            state.setInt(-1);
            return done;
         }
         case 11: {
            List items = DefaultItems.items;
            state.setInt(-1);
            return done;
         }
         default:
            // Kind 12 and any unmatched kind select index 2 through CallTabs rather than
            // DefaultItems.
            CallTabs.select(state, 2);
            return done;
      }
   }
}
