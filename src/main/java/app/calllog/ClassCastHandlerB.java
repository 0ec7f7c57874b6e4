/*
 * Shared Handler whose handle rejects any non-null value with ClassCastException and casts the
 * payload to Payload when the value is null; loading the class registers a check chain with
 * Checks.
 */
package app.calllog;

import dispatch.Handler;
import dispatch.Payload;
import registry.Checks;

public final class ClassCastHandlerB implements Handler {

    public static final ClassCastHandlerB INSTANCE = new ClassCastHandlerB();

    @Override
    public final void handle(Object value, Object payload) {
        Object obj = value;
        ClassCastHandlerB inst = null;
        if (obj == null) {
            // fails fast on a payload of the wrong type
            Payload typedPayload = (Payload) payload;
            inst.handle(obj, payload);
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Three RadioState binds wrap localStep(1), separated by then steps 2 and 3 counted from
        // the innermost level outward.
        Checks.register(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, new localStep(1)), 2)), 3)));
    }

}
