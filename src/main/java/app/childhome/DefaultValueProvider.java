/*
 * Supplies initial values for remembered state, picked by kind. Most kinds create a new snapshot
 * state with structural equality, holding zero, false, true, an empty string, null or an empty
 * list. Other kinds return the current time, check lock rules or send an audio call request. Each
 * invoke builds a fresh object.
 */
package app.childhome;

import app.call.CallRequestBus;

import kotlin.jvm.functions.Function0;

import com.welleren.service.Lock;
import com.welleren.service.LockRules;

import kotlin.Unit;

import androidx.compose.runtime.SnapshotStateKt;
import runtime.RuntimeFunctions;

import java.util.ArrayList;
import java.util.List;

public final class DefaultValueProvider implements Function0 {
   /**
    * Selects which value invoke() produces; kind 9 and every kind without its own case return the
    * current time in milliseconds as a boxed Long.
    */
   public final int kind;

   public DefaultValueProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return RuntimeFunctions.intState(0);
         case 1:
            return RuntimeFunctions.intState(0);
         case 2:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 3:
            return RuntimeFunctions.stateOf("", SnapshotStateKt.structuralEqualityPolicy());
         case 4:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 5:
            return RuntimeFunctions.stateOf("", SnapshotStateKt.structuralEqualityPolicy());
         case 6:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 7:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 8:
            return RuntimeFunctions.stateOf("", SnapshotStateKt.structuralEqualityPolicy());
         case 9:
            return System.currentTimeMillis();
         case 10:
            // Has a side effect on every call: it sends an audio call request with both other
            // arguments null, then returns Unit rather than a state.
            CallRequestBus.sendRequest(null, null, "audio");
            return Unit.INSTANCE;
         case 11:
            // This state starts at null; this factory does not fix the type of its value.
            return RuntimeFunctions.stateOf(null, SnapshotStateKt.structuralEqualityPolicy());
         case 12:
            return RuntimeFunctions.intState(0);
         case 13:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 14:
            // A new ArrayList is created per call, so two states never share one backing list.
            return RuntimeFunctions.stateOf(new ArrayList<>(), SnapshotStateKt.structuralEqualityPolicy());
         case 15:
            return RuntimeFunctions.stateOf(new ArrayList<>(), SnapshotStateKt.structuralEqualityPolicy());
         case 16: {
            List rules = LockRules.rules;
            // True when no lock rule is active right now.
            return LockRules.activeRuleAt(System.currentTimeMillis()) == null;
         }
         case 17: {
            List rules = LockRules.rules;
            // A single timestamp is taken so that every rule is checked against the same instant.
            long now = System.currentTimeMillis();
            Iterable allRules = LockRules.rules;
            ArrayList<Object> active = new ArrayList<>();
            for (Object rule : allRules) {
               if (((Lock) rule).isActiveAt(now)) {
                  active.add(rule);
               }
            }

            // True only when at least one rule is active and every active rule allows a PIN bypass.
            boolean result = true;
            // Example: with two active rules where only one allows a PIN bypass, the loop stops at
            // the other and returns false. With no active rules, the result is false as well.
            if (active.isEmpty()) {
               result = false;
            } else {
               for (Object rule : active) {
                  if (!((Lock) rule).pinBypass) {
                     result = false;
                     break;
                  }
               }
            }

            return result;
         }
         case 18:
            return RuntimeFunctions.stateOf("", SnapshotStateKt.structuralEqualityPolicy());
         case 19:
            return RuntimeFunctions.stateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
         case 20:
            return RuntimeFunctions.intState(0);
         case 21:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 22:
            // Returns Unit with no state, unlike the neighbouring kinds.
            return Unit.INSTANCE;
         case 23:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 24:
            return RuntimeFunctions.intState(0);
         case 25:
            return RuntimeFunctions.intState(1500);
         case 26:
            return RuntimeFunctions.stateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         case 27:
            return RuntimeFunctions.stateOf("25/5", SnapshotStateKt.structuralEqualityPolicy());
         case 28:
            return RuntimeFunctions.intState(0);
         default:
            return System.currentTimeMillis();
      }
   }
}
