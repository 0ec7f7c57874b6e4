/*
 * Binds a chore item to a one-argument callback so it can be fired later with no arguments. Kinds
 * 0 and 1 pass the item's id as an Integer, while any other kind passes the item itself, so the
 * callback's parameter type must match the kind chosen at construction.
 */
package app.childhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallbackInvoker implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ChoreTaskItem item;

    public IntCallbackInvoker(Function1 callback, ChoreTaskItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Integer id = this.item.getId();
                this.callback.invoke(id);
                return unit;
            }
            case 1: {
                Integer id = this.item.getId();
                this.callback.invoke(id);
                return unit;
            }
            // Every kind other than 0 and 1 lands here.
            default:
                this.callback.invoke(this.item);
                return unit;
        }
    }
}
