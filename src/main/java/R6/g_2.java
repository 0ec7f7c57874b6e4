// Stands for androidx.glance.appwidget.GlanceAppWidgetKt in compiled form:
// c(content, continuation) = provideContent(content) (its GlanceAppWidget receiver is unused and was
// dropped; null is passed for it), e(widget, context, continuation) = widget.updateAll(context).
// The content is a G0.c_2, which hands the decompiled lambda the y0.p_2 composer.
package R6;

import android.content.Context;
import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class g_2 {
    private g_2() {
    }

    public static Object c(Object content, Continuation continuation) {
        return GlanceAppWidgetKt.provideContent(null, (Function2) content, continuation);
    }

    public static Object e(GlanceAppWidget widget, Context context, Continuation continuation) {
        return GlanceAppWidgetKt.updateAll(widget, context, continuation);
    }
}
