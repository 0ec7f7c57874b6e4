package d0;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

// Stands for androidx.compose.foundation.layout.ColumnKt in compiled form: a is
// columnMeasurePolicy(verticalArrangement, horizontalAlignment) (what inline Column sets on its
// node). Java, as that function is @PublishedApi internal.
public final class y {
    private y() {
    }

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
            y0.m_2 composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.getReal(), changed);
    }
}
