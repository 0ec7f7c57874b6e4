package h7;

import androidx.glance.GlanceModifier;
import androidx.glance.text.TextKt;
import androidx.glance.text.TextStyle;

// Stands for androidx.glance.text.TextKt in compiled form: a(text, modifier, style, maxLines,
// composer, changed, default) is Glance's Text(text, modifier, style, maxLines); the real compiled
// function takes the $default mask itself.
public final class v7_2 {
    private v7_2() {
    }

    public static void a(String text, GlanceModifier modifier, TextStyle style, int maxLines, y0.m_2 composer,
            int changed, int defaults) {
        TextKt.Text(text, modifier, style, maxLines, composer.getReal(), changed, defaults);
    }
}
