package j1;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Stands for androidx.compose.ui.node.ComposeUiNode.Companion, as inline layouts (Box, Row,
// Column, Layout) use it in compiled form: b is Constructor, d SetModifier,
// e SetResolvedCompositionLocals, f SetMeasurePolicy, g SetCompositeKeyHash. The interface is
// @PublishedApi internal in Kotlin, so this adapter is Java and hands the members on untyped.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class j {
    public static final Function0<Object> b = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, Object, Unit> d = (Function2) ComposeUiNode.Companion.getSetModifier();
    public static final Function2<Object, Object, Unit> e = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Object, Unit> f = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Object, Unit> g = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();

    private j() {
    }

    /** ComposeUiNode.Companion.getSetModifier() */
    public static Function2<Object, Object, Unit> d() {
        return d;
    }
}
