/*
 * Loads a single string resource chosen by mode and ROM type and passes it to u0.h4_2.b.
 * invoke(composer, flags) picks one of two resource IDs by whether $romType equals the RomType
 * constant it is tested against, then loads the text with PeerStatsUi.getStringResource. Mode 0
 * uses one pair of IDs and every other mode another pair.
 */
package app.call.ui;

import app.biometric.ui.PeerStatsUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import y0.m_2;
import y0.p_2;

public final class RomLabelContent implements Function2 {
    public final int mode;
    public final RomType $romType;

    /**
     * The mode is the second constructor argument, the RomType the first.
     */
    public RomLabelContent(RomType romType, int i) {
        this.mode = i;
        this.$romType = romType;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                m_2 composer = (m_2) obj;
                // With the low two bits equal to 2 and C() true, only P() runs and no string is
                // loaded; flags 3 always go on to load and pass the text.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.C()) {
                        composerImpl.P();
                        return Unit.INSTANCE;
                    }
                }
                RomType romType2 = RomType.Miui;
                String stringResource = PeerStatsUi.getStringResource(this.$romType == romType2 ? 2131822908 : 2131822894, composer);
                u0.h4_2.b(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
                RomType romType2 = RomType.Miui;
                String stringResource = PeerStatsUi.getStringResource(this.$romType == romType2 ? 2131822909 : 2131822895, composer);
                u0.h4_2.b(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return Unit.INSTANCE;
            }
        }
    }
}
