/*
 * Holds a CallViewModel, a flags word and a mode, and on each invoke(composer, flags) passes the
 * model, the first argument cast to y0.m_2 and derived flags to one composable. Modes 0 and 1 call
 * CallScreenKt.CallRoute, while mode 2 and every other value call BiometricScreens.Screen.
 */
package app.call.ui;

import app.biometric.ui.BiometricScreens;
import app.call.CallViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import y0.m_2;

public final class ActionButtonsContent implements Function2 {
    /**
     * Chooses the branch in invoke; it is taken from the constructor's third argument, not its
     * second.
     */
    public final int mode;
    public final CallViewModel $viewModel;
    public final int $$changed;

    public ActionButtonsContent(CallViewModel callViewModel, int i, int i2) {
        this.mode = i2;
        this.$viewModel = callViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        m_2 composer = (m_2) obj;
        ((Number) obj2).intValue();
        switch (mode) {
            case 0: {
                // Bit 0 of the stored flags is set before they reach d0, so with $$changed 4 the
                // value passed is 5; every branch does the same.
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                CallScreenKt.CallRoute(this.$viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                CallScreenKt.CallRoute(this.$viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                BiometricScreens.Screen(this.$viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                BiometricScreens.Screen(this.$viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
