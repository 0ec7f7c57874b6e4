// Stands for the SideEffect of Compose's Dialog that hands the dialog wrapper its latest parameters.
package B2

import I1.v_2
import I1.x_2
import androidx.compose.ui.unit.LayoutDirection

class d_2(
    private val host: x_2,
    private val onDismissRequest: () -> Unit,
    private val properties: v_2,
    private val layoutDirection: LayoutDirection,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = host.update(onDismissRequest, properties, layoutDirection)
}
