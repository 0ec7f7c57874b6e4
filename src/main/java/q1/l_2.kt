package q1

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

// Stands for androidx.compose.ui.semantics.SemanticsModifierKt in compiled form:
// b(modifier, mergeDescendants, properties) is Modifier.semantics(mergeDescendants, properties).
object l_2 {
    @JvmStatic
    fun b(modifier: Modifier, mergeDescendants: Boolean, properties: (Any?) -> Unit): Modifier =
        modifier.semantics(mergeDescendants) { properties(this) }
}
