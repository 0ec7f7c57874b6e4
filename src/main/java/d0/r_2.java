package d0;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

// Stands for androidx.compose.foundation.layout.BoxKt in compiled form: e is
// maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints) (what inline Box sets on its
// node), a is the content-less Box(modifier). Java, as the policy function is @PublishedApi internal.
public final class r_2 {
    private r_2() {
    }

    public static MeasurePolicy e(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static void a(Modifier modifier, y0.m_2 composer, int changed) {
        BoxKt.Box(modifier, composer.getReal(), changed);
    }
}
