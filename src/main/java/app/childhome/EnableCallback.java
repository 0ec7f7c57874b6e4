/*
 * Turns an enable action into a no-argument callback: invoke calls setEnabled(true) on the
 * captured BlockViewModel and returns Unit. All branches, including any unlisted kind, make the
 * same call, so kind does not change the outcome.
 */
package app.childhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnableCallback implements Function0 {
    public final int kind;
    public final BlockViewModel viewModel;

    public EnableCallback(BlockViewModel blockViewModel, int kind) {
        this.kind = kind;
        this.viewModel = blockViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.viewModel.setEnabled(true);
                return unit;
            case 1:
                this.viewModel.setEnabled(true);
                return unit;
            default:
                this.viewModel.setEnabled(true);
                return unit;
        }
    }
}
