package d0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

// Stands for androidx.compose.foundation.layout.RowKt in compiled form: b is
// rowMeasurePolicy(horizontalArrangement, verticalAlignment) (what inline Row sets on its node).
// Java, as that function is @PublishedApi internal.
public final class q0 {
    private q0() {
    }

    public static MeasurePolicy b(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            y0.m_2 composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer.getReal(), changed);
    }
}
