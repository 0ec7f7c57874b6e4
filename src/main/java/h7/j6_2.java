package h7;

import androidx.glance.GlanceModifier;
import androidx.glance.layout.SpacerKt;

// Stands for androidx.glance.layout.SpacerKt in compiled form: a(modifier, composer, changed) is
// Glance's Spacer(modifier).
public final class j6_2 {
    private j6_2() {
    }

    public static void a(GlanceModifier modifier, y0.m_2 composer, int changed) {
        SpacerKt.Spacer(modifier, composer.getReal(), changed, 0);
    }
}
