/*
 * Holds a callback, a child record and a kind. When invoked with no arguments, it calls the
 * callback once with data taken from the child and returns Unit. Kinds 0 and 1 both pass the
 * child's user id, which may be null. Any other kind passes the whole child record.
 */
package app.family;

import com.welleren.data.api.FamilyChildDto;

public final class ChildActionHandler implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final kotlin.jvm.functions.Function1 onAction;
   public final FamilyChildDto child;

   public ChildActionHandler(final kotlin.jvm.functions.Function1 onAction, final FamilyChildDto child, final int kind) {
      this.kind = kind;
      this.onAction = onAction;
      this.child = child;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            Integer userId = this.child.getUser_id();
            this.onAction.invoke(userId);
            return kotlin.Unit.INSTANCE;
         }
         case 1: {
            Integer userId = this.child.getUser_id();
            this.onAction.invoke(userId);
            return kotlin.Unit.INSTANCE;
         }
         default: {
            this.onAction.invoke(this.child);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
