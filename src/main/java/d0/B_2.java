package d0;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

// Stands for androidx.compose.foundation.layout.ColumnScopeInstance, the ColumnScope an inline
// Column gives its content: b(modifier) is ColumnScope.weight(1f, fill = true), the one weight its
// callers give. A caller that casts a content scope to this type names ColumnScope instead.
// Java, as ColumnScopeInstance is internal in Kotlin.
public final class B_2 {
    private B_2() {
    }

    public static Modifier b(Modifier modifier) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
