package d0

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier

// Stands for androidx.compose.foundation.layout.RowScope's static helper in compiled form:
// b(scope, modifier, weight) is RowScope.weight(weight) with fill left at its default (true).
// The scope is the inline Row's instance (t0_2.a) or a RowScope real Compose handed on.
object s0 {
    @JvmStatic
    fun b(scope: Any?, modifier: Modifier, weight: Float): Modifier =
        if (scope is t0_2) scope.a(modifier, weight, true) else with(scope as RowScope) { modifier.weight(weight) }
}
