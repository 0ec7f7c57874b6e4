/*
 * Sets the property r_2.e to Unit on the given semantics receiver; one shared object serves every
 * use.
 */
package selection

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import q1.r_2

object SemanticsLambda : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.set(r_2.e, Unit)
    }
}
