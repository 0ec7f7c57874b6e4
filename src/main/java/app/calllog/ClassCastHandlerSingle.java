/*
 * Shared Handler that throws ClassCastException for any non-null value and casts the payload to
 * Payload when the value is null; class initialization registers a two-level check chain.
 */
package app.calllog;

import dispatch.Handler;
import dispatch.Payload;
import registry.Checks;

public final class ClassCastHandlerSingle implements Handler {

    public static final ClassCastHandlerSingle INSTANCE = new ClassCastHandlerSingle();

    @Override
    public final void handle(Object value, Object payload) {
        Object obj = value;
        ClassCastHandlerSingle inst = null;
        if (obj == null) {
            // fails fast on a payload of the wrong type
            Payload typedPayload = (Payload) payload;
            inst.handle(obj, payload);
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Two RadioState binds nest around localStep(1), with one then step numbered 2 between
        // them.
        Checks.register(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, new localStep(1)), 2)));
    }

}
