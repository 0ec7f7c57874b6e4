// Stand for the Compose dialog internals composeInView (app.biometric.ui.FamilyTimelines) drives:
// x_2 androidx.compose.ui.window.DialogWrapper, its `s` the DialogLayout, v_2 DialogProperties,
// a_2 the effect that shows the dialog and dismisses it on disposal, f_2.b DialogLayout's measure policy.
package I1

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.activity.ComponentDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import java.util.UUID

class v_2(val dismissOnBackPress: Boolean = true, val dismissOnClickOutside: Boolean = true)

@SuppressLint("ViewConstructor")
class DialogLayout(context: Context) : AbstractComposeView(context) {
    val v = mutableStateOf<@Composable () -> Unit>({})
    var x = false
    override val shouldCreateCompositionOnAttachedToWindow: Boolean get() = x

    @Composable
    override fun Content() { v.value() }

    fun c() = createComposition()
}

class x_2(
    private var onDismissRequest: () -> Unit,
    properties: v_2,
    view: View,
    layoutDirection: LayoutDirection,
    density: Density,
    id: UUID,
) : ComponentDialog(view.context) {
    val s = DialogLayout(context)

    init {
        setContentView(s)
        window?.decorView?.setViewTreeViewModelStoreOwner(view.findViewTreeViewModelStoreOwner())
        update(onDismissRequest, properties, layoutDirection)
        setOnCancelListener { this.onDismissRequest() }
    }

    fun update(onDismissRequest: () -> Unit, properties: v_2, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        setCancelable(properties.dismissOnBackPress)
        setCanceledOnTouchOutside(properties.dismissOnClickOutside)
        s.layoutDirection = if (layoutDirection == LayoutDirection.Rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }
}

class a_2(private val host: x_2, private val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        host.show()
        return object : DisposableEffectResult {
            override fun dispose() {
                host.dismiss()
                host.s.disposeComposition()
            }
        }
    }
}

object f_2 {
    val b = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
    }
}
