/*
 * Holds a deferred call to one of four composables, each taking one object and one boolean, and
 * picks which one by kind when invoke runs. The first argument to invoke must be a Composer, and
 * the second is ignored. All fields are final and are replayed unchanged on every invocation, so
 * the same instance can be called again each time the composition runs it.
 */
package app.childhome;

import androidx.compose.runtime.Composer;
import app.biometric.ui.ContentContainerKt;
import app.biometric.ui.ScreenScaffoldKt;
import app.dashboard2.AdbSetupKt;
import app.ui.usage.UsageScreens;
import com.welleren.data.model.DataUsageAppTotalDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final int changed;

    public ComposeActionLambda(Object target, boolean flag, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int kind = this.kind;
        Composer composer = (Composer) a;
        switch (kind) {
            case 0:
                // Each branch sets the low bit of changed, passes the result through d0, and uses
                // what comes back as the int argument. For example, changed = 2 gives 2 | 1 = 3
                // before d0.
                int d02 = y0.d_2.d0(this.changed | 1);
                ScreenScaffoldKt.BackButton((Function0) this.target, this.flag, composer, d02);
                return Unit.INSTANCE;
            case 1:
                // ContentContainer takes the int first and the boolean last, unlike the other
                // three calls.
                ContentContainerKt.ContentContainer(y0.d_2.d0(this.changed | 1), (Function2) this.target, composer, this.flag);
                return Unit.INSTANCE;
            case 2:
                int d03 = y0.d_2.d0(this.changed | 1);
                DataUsageAppTotalDto appTotal = (DataUsageAppTotalDto) this.target;
                boolean z = this.flag;
                UsageScreens.AppDataRow(appTotal, z, composer, d03);
                return Unit.INSTANCE;
            // Kind 3 and any other value outside 0 to 2 reach StatusRow.
            default:
                int d04 = y0.d_2.d0(this.changed | 1);
                String str = (String) this.target;
                boolean z2 = this.flag;
                AdbSetupKt.StatusRow(str, z2, composer, d04);
                return Unit.INSTANCE;
        }
    }
}
