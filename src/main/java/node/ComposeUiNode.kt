package node

// Stands for androidx.compose.ui.node.ComposeUiNode.Companion under its member names, the same
// values as j1.j (b, f, e, g, d).
object ComposeUiNode {
    @JvmField
    val Constructor: Function0<Any?> = j1.j.b

    @JvmField
    val SetMeasurePolicy: Function2<Any?, Any?, Unit> = j1.j.f

    @JvmField
    val SetResolvedCompositionLocals: Function2<Any?, Any?, Unit> = j1.j.e

    @JvmField
    val SetCompositeKeyHash: Function2<Any?, Any?, Unit> = j1.j.g

    @JvmField
    val SetModifier: Function2<Any?, Any?, Unit> = j1.j.d
}
