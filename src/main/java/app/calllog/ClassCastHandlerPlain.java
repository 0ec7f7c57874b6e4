/*
 * Shared Handler whose handle throws ClassCastException for any non-null value and casts the
 * payload to Payload for a null one; loading the class registers one check with Checks.
 */
package app.calllog;

import dispatch.Handler;
import dispatch.Payload;
import registry.Checks;

public final class ClassCastHandlerPlain implements Handler {

    public static final ClassCastHandlerPlain INSTANCE = new ClassCastHandlerPlain();

    @Override
    public final void handle(Object value, Object payload) {
        Object obj = value;
        ClassCastHandlerPlain inst = null;
        if (obj == null) {
            // fails fast on a payload of the wrong type
            Payload typedPayload = (Payload) payload;
            inst.handle(obj, payload);
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Registers a single RadioState bind around localStep(1), with no then steps.
        Checks.register(Checks.bind(RadioState.class, new localStep(1)));
    }

}
