/*
 * Shows the text of a StatusTextState. Mode 0 passes it to u0.h4_2.b with no styling; every other
 * mode passes it to ThemedText.Label with a color and style looked up from the state's colorKey
 * and styleKey, where the color lookup depends on whether the app's colors are dark.
 */
package app.call.ui;

import app.biometric.ui.ThemedText;
import app.dashboard2.StatusHelpers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.theme.AppColors;
import y0.m_2;
import y0.p_2;

public final class StatusTextContent implements Function2 {
    public final int mode;
    public final StatusTextState $state;

    public StatusTextContent(StatusTextState statusTextState, int i) {
        this.mode = i;
        this.$state = statusTextState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatusTextState state = this.$state;
        switch (this.mode) {
            case 0: {
                m_2 composer = (m_2) obj;
                // Low two bits equal to 2 and C() true: P() runs and the text is not passed on.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.C()) {
                        composerImpl.P();
                        return Unit.INSTANCE;
                    }
                }
                u0.h4_2.b(state.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.C()) {
                        composerImpl.P();
                        return Unit.INSTANCE;
                    }
                }
                String text = state.text;
                List options = StatusHelpers.options;
                androidx.compose.runtime.ProvidableCompositionLocal local = app.theme.AppColorsKt.getLocalAppColors();
                p_2 composerImpl = (p_2) composer;
                // The AppColors come from the composition local that getLocalAppColors returns,
                // read through k(); isDark decides which color colorFor returns for the key.
                boolean isDark = ((AppColors) composerImpl.k(local)).isDark();
                androidx.compose.ui.graphics.Color override = StatusHelpers.colorFor(state.colorKey, isDark);
                // colorFor may return null; both outcomes end as a long for Label, an override
                // going through R0.t_2.a.
                composerImpl.W(-1137255730);
                // Without an override the theme's text color is used.
                long color = override == null ? ((AppColors) composerImpl.k(local)).getTextPrimary() : R0.t_2.a(override);
                composerImpl.p(false);
                ThemedText.Label(text, color, StatusHelpers.styleFor(state.styleKey), 40, composerImpl, 3072);
                return Unit.INSTANCE;
            }
        }
    }
}
