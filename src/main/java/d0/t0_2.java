package d0;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

// Stands for androidx.compose.foundation.layout.RowScopeInstance, the RowScope an inline Row
// gives its content: the field a is the instance, a(modifier, weight, fill) is
// RowScope.weight(weight, fill). Java, as RowScopeInstance is internal in Kotlin.
public final class t0_2 {
    public static final t0_2 a = new t0_2();

    private t0_2() {
    }

    public Modifier a(Modifier modifier, float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, fill);
    }
}
