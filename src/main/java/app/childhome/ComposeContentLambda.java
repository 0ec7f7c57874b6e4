/*
 * Defers a call to ScreenScaffold (kind 0) or LabeledRow (kind 1). The arguments are kept in
 * shared Object fields that each constructor fills with a different meaning. Because the
 * constructor fixes kind, the casts in invoke must stay in step with the field order of the
 * matching constructor, or invoke throws ClassCastException. invoke reads only its first argument,
 * which must be a Composer.
 */
package app.childhome;

import androidx.compose.runtime.Composer;
import app.biometric.ui.LabeledRowKt;
import app.biometric.ui.ScreenScaffoldKt;
import app.family.ui.RowColors;
import app.family.ui.RowIcon;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final Object data;
    public final boolean flag;
    public final Object handler;
    public final Function0 onAction;
    public final Object header;
    public final Object body;
    public final Object footer;
    public final Object trailing;
    public final int index;
    public final int flags;

    /**
     * Layout for kind 1. index carries the changed bits and flags is forwarded as the last
     * argument. data is the label, handler the icon, and header, body, footer and trailing hold
     * the modifier, colors, font weight and color.
     */
    public ComposeContentLambda(String data, boolean flag, RowIcon handler, Function0 onAction, androidx.compose.ui.Modifier header, RowColors body, androidx.compose.ui.text.font.FontWeight footer, androidx.compose.ui.graphics.Color trailing, int index, int flags) {
        kind = 1;
        this.data = data;
        this.flag = flag;
        this.handler = handler;
        this.onAction = onAction;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.trailing = trailing;
        this.index = index;
        this.flags = flags;
    }

    /**
     * Layout for kind 0. index is an int parameter of ScreenScaffold itself, and flags carries the
     * changed bits.
     */
    public ComposeContentLambda(List data, boolean flag, Function0 onAction, Function1 handler, int index, Function2 header, Function2 body, Function2 footer, kotlin.jvm.functions.Function3 trailing, int flags) {
        kind = 0;
        this.data = data;
        this.flag = flag;
        this.onAction = onAction;
        this.handler = handler;
        this.index = index;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int kind = this.kind;
        Composer composer = (Composer) a;
        switch (kind) {
            case 0:
                int d02 = y0.d_2.d0(this.flags | 1);
                ScreenScaffoldKt.ScreenScaffold((List) this.data, this.flag, this.onAction, (Function1) this.handler, this.index, (Function2) this.header, (Function2) this.body, (Function2) this.footer, (kotlin.jvm.functions.Function3) this.trailing, composer, d02);
                return Unit.INSTANCE;
            default:
                // For LabeledRow the changed bits come from index, not flags; flags goes through
                // untouched as the final argument.
                int d03 = y0.d_2.d0(this.index | 1);
                RowIcon icon = (RowIcon) this.handler;
                androidx.compose.ui.graphics.Color style = (androidx.compose.ui.graphics.Color) this.trailing;
                int flags = this.flags;
                LabeledRowKt.LabeledRow((String) this.data, this.flag, icon, this.onAction, (androidx.compose.ui.Modifier) this.header, (RowColors) this.body, (androidx.compose.ui.text.font.FontWeight) this.footer, style, composer, d03, flags);
                return Unit.INSTANCE;
        }
    }
}
