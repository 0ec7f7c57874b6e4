/*
 * Acts as a one-argument text callback that writes a string into the view model's
 * DecisionsUiState. invoke casts its argument to String, reads the current state from the
 * MutableStateFlow, builds a copy with that string in one slot, and sets the copy back. A
 * non-String argument throws ClassCastException before the state is touched.
 */
package app.childhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryUpdater implements Function1 {
    public final int kind;
    public final DecisionsViewModel viewModel;

    public QueryUpdater(DecisionsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        String str = (String) obj;
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.state;
                // Kinds 0 and 1 both put the string in the third slot; they differ only in the
                // final int given to copy.
                stateFlow.setValue(DecisionsUiState.copy((DecisionsUiState) stateFlow.getValue(), null, null, str, false, null, false, false, false, 499));
                return unit;
            case 1:
                kotlinx.coroutines.flow.MutableStateFlow stateFlow2 = this.viewModel.state;
                stateFlow2.setValue(DecisionsUiState.copy((DecisionsUiState) stateFlow2.getValue(), null, null, str, false, null, false, false, false, 503));
                return unit;
            default:
                kotlinx.coroutines.flow.MutableStateFlow stateFlow3 = this.viewModel.state;
                // Any other kind puts the string in the fifth slot and leaves the third null.
                stateFlow3.setValue(DecisionsUiState.copy((DecisionsUiState) stateFlow3.getValue(), null, null, null, false, str, false, false, false, 479));
                return unit;
        }
    }
}
