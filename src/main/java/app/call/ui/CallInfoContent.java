/*
 * Captures three texts, a G0.c_2 and a flags word so that invoke(composer, flags) can call
 * CallScreenKt.CallInfoSection again with them. Both switch branches make the same call, so the
 * mode does not change the result.
 */
package app.call.ui;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import y0.m_2;

public final class CallInfoContent implements Function2 {
    public final int mode;
    public final String $title;
    public final String $subtitle;
    public final String $caption;
    public final G0.c_2 $textStyle;
    public final int $$changed;

    /**
     * The flags come in as the fifth argument and the mode as the sixth.
     */
    public CallInfoContent(String title, String subtitle, String caption, G0.c_2 textStyle, int i, int i2) {
        this.mode = i2;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$caption = caption;
        this.$textStyle = textStyle;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                ((Number) obj2).intValue();
                // Bit 0 is set before the flags reach d0, so 2 becomes 3.
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                G0.c_2 textStyle = this.$textStyle;
                CallScreenKt.CallInfoSection(this.$title, this.$subtitle, this.$caption, textStyle, (m_2) obj, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) obj2).intValue();
                int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
                G0.c_2 textStyle = this.$textStyle;
                CallScreenKt.CallInfoSection(this.$title, this.$subtitle, this.$caption, textStyle, (m_2) obj, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
