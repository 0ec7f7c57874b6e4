package q1

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey

// Stands for androidx.compose.ui.semantics.SemanticsProperties in compiled form: e is
// SelectableGroup (the key Modifier.selectableGroup() sets to Unit).
object r_2 {
    @JvmField
    val e: SemanticsPropertyKey<Unit> = SemanticsProperties.SelectableGroup
}
