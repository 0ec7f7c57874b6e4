package app.childhome;

import app.biometric.ui.ChoreTaskRowKt;
import app.biometric.ui.SettingsRowKt;

/**
 * Renders a chore task row for case 0 and a settings row for any other id. $source and $typography
 * hold different types per case, so each must match the constructor that set the id, or the cast
 * throws.
 */
public final class ComposeFieldBlock implements kotlin.jvm.functions.Function2 {
    // Selects which composable this block renders.
    public final int $r8$classId;
    public final Object $name;
    public final kotlin.Function $source;
    public final boolean $$changed;
    public final kotlin.jvm.functions.Function2 $content;
    public final kotlin.jvm.functions.Function2 $trailingIcon;
    public final kotlin.jvm.functions.Function2 $typography;
    public final kotlin.jvm.functions.Function3 $valueToLabel;
    public final int $renderKey;
    public final int $$default;

    public ComposeFieldBlock(ChoreTaskItem item, kotlin.jvm.functions.Function1 function1, boolean z, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function2 function22, kotlin.jvm.functions.Function2 function23, kotlin.jvm.functions.Function3 function3, int i, int i10) {
        this.$r8$classId = 0;
        this.$name = item;
        this.$source = function1;
        this.$$changed = z;
        this.$content = function2;
        this.$trailingIcon = function22;
        this.$typography = function23;
        this.$valueToLabel = function3;
        this.$renderKey = i;
        this.$$default = i10;
    }

    public ComposeFieldBlock(String title, kotlin.jvm.functions.Function0 function0, boolean z, kotlin.jvm.functions.Function3 function3, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function2 function22, G0.c_2 content, int i, int i10) {
        this.$r8$classId = 1;
        this.$name = title;
        this.$source = function0;
        this.$$changed = z;
        this.$valueToLabel = function3;
        this.$content = function2;
        this.$trailingIcon = function22;
        this.$typography = content;
        this.$renderKey = i;
        this.$$default = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj2).getClass();
                // $renderKey carries the changed flags with bit 0 set, and $$default is passed
                // through unchanged.
                ChoreTaskRowKt.ChoreTaskRow((ChoreTaskItem) this.$name, (kotlin.jvm.functions.Function1) this.$source, this.$$changed, this.$content, this.$trailingIcon, this.$typography, this.$valueToLabel, (y0.m_2) obj, y0.d_2.d0(this.$renderKey | 1), this.$$default);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                SettingsRowKt.SettingsRow((String) this.$name, (kotlin.jvm.functions.Function0) this.$source, this.$$changed, this.$valueToLabel, this.$content, this.$trailingIcon, (G0.c_2) this.$typography, (y0.m_2) obj, y0.d_2.d0(this.$renderKey | 1), this.$$default);
                return kotlin.Unit.INSTANCE;
        }
    }
}
