/*
 * Shared Handler whose handle throws ClassCastException for any non-null value and casts the
 * payload to Payload for a null one; class initialization registers the deepest check chain of
 * these handlers.
 */
package app.calllog;

import dispatch.Handler;
import dispatch.Payload;
import registry.Checks;

public final class ClassCastHandlerWithChain implements Handler {

    public static final ClassCastHandlerWithChain INSTANCE = new ClassCastHandlerWithChain();

    @Override
    public final void handle(Object value, Object payload) {
        Object obj = value;
        ClassCastHandlerWithChain inst = null;
        if (obj == null) {
            // fails fast on a payload of the wrong type
            Payload typedPayload = (Payload) payload;
            inst.handle(obj, payload);
        } else {
            throw new ClassCastException();
        }
    }

    static {
        // Four RadioState binds nest around localStep(1), separated by then steps 2, 3 and 4 from
        // the inside out.
        Checks.register(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, Checks.then(Checks.bind(RadioState.class, new localStep(1)), 2)), 3)), 4)));
    }

}
