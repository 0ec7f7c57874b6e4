package app.childhome;

import app.biometric.ui.ChildHomeCardKt;
import app.biometric.ui.ConfirmDialogKt;
import app.biometric.ui.ExpandableSectionKt;
import app.biometric.ui.LoadingButtonKt;

import app.calllog.InputFieldKt;

/**
 * Renders one of five dialog or card composables chosen by $r8$classId; ids above 3 render the
 * input field. $first, $second and $childDeviceId change type per case and are cast on use.
 */
public final class ComposeDialogBlock implements kotlin.jvm.functions.Function2 {
    // Selects which composable this block renders.
    public final int $r8$classId;
    public final Object $first;
    public final Object $second;
    public final boolean $$changed;
    public final Object $childDeviceId;
    public final int $timestamp;
    public final int $renderKey;

    /**
     * Takes the class id last. This is the only constructor that can produce cases 0, 1 and 3.
     */
    public ComposeDialogBlock(kotlin.jvm.functions.Function0 function0, Object obj, boolean z, Object obj2, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$first = function0;
        this.$second = obj;
        this.$$changed = z;
        this.$childDeviceId = obj2;
        this.$timestamp = i;
        this.$renderKey = i2;
    }

    /**
     * Always sets case 4. $first is a String here rather than a callback.
     */
    public ComposeDialogBlock(String str, kotlin.jvm.functions.Function1 function1, String str2, boolean z, int i, int i2) {
        this.$r8$classId = 4;
        this.$first = str;
        this.$second = function1;
        this.$childDeviceId = str2;
        this.$$changed = z;
        this.$timestamp = i;
        this.$renderKey = i2;
    }

    /**
     * Always sets case 2, the expandable section.
     */
    public ComposeDialogBlock(boolean z, kotlin.jvm.functions.Function0 function0, androidx.compose.ui.Modifier modifier, G0.c_2 content, int i, int i2) {
        this.$r8$classId = 2;
        this.$$changed = z;
        this.$first = function0;
        this.$second = modifier;
        this.$childDeviceId = content;
        this.$timestamp = i;
        this.$renderKey = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj2).getClass();
                // $timestamp carries the changed flags with bit 0 set, and $renderKey is passed
                // last.
                ChildHomeCardKt.ChildHomeCard((kotlin.jvm.functions.Function0) this.$first, (ChildHomeCardData) this.$second, this.$$changed, (ChildHomeCardColors) this.$childDeviceId, (y0.m_2) obj, y0.d_2.d0(this.$timestamp | 1), this.$renderKey);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                ConfirmDialogKt.ConfirmDialog((kotlin.jvm.functions.Function0) this.$first, (kotlin.jvm.functions.Function0) this.$second, this.$$changed, (kotlin.jvm.functions.Function2) this.$childDeviceId, (y0.m_2) obj, y0.d_2.d0(this.$timestamp | 1), this.$renderKey);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Integer) obj2).getClass();
                ExpandableSectionKt.ExpandableSection(this.$$changed, (kotlin.jvm.functions.Function0) this.$first, (androidx.compose.ui.Modifier) this.$second, (G0.c_2) this.$childDeviceId, (y0.m_2) obj, y0.d_2.d0(this.$timestamp | 1), this.$renderKey);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((Integer) obj2).getClass();
                LoadingButtonKt.LoadingButton((kotlin.jvm.functions.Function0) this.$first, (androidx.compose.ui.Modifier) this.$second, this.$$changed, (String) this.$childDeviceId, (y0.m_2) obj, y0.d_2.d0(this.$timestamp | 1), this.$renderKey);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // The call order differs from the constructor's: $childDeviceId is passed before
                // $$changed.
                InputFieldKt.InputField((String) this.$first, (kotlin.jvm.functions.Function1) this.$second, (String) this.$childDeviceId, this.$$changed, (y0.m_2) obj, y0.d_2.d0(this.$timestamp | 1), this.$renderKey);
                return kotlin.Unit.INSTANCE;
        }
    }
}
