/*
 * Gives a no-argument callback that stores the captured UnblockCandidate into a Compose
 * MutableState, so composables reading that state see the candidate when they next recompose. Both
 * branches write the same value, so kind does not change the effect.
 */
package app.childhome;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int kind;
    public final UnblockCandidate candidate;
    public final MutableState state;

    public StateSetter(UnblockCandidate candidate, MutableState state, int kind) {
        this.kind = kind;
        this.candidate = candidate;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(this.candidate);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.candidate);
                return Unit.INSTANCE;
        }
    }
}
