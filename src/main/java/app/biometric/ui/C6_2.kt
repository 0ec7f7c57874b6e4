// Stands for the compiled navigation-compose NavGraphBuilderKt:
// a(builder, route, arguments, content, $default) = NavGraphBuilder.composable(route, arguments,
// content = content), the other parameters at their defaults ($default bit 1: arguments default
// to an empty list). The content (a G0.c_2) gets the AnimatedContentScope and the entry as a V3.k_2.
// b(composer) is the theme's text field colours (appTextFieldColors, as widgets.TextFieldStyles.colors).
package app.biometric.ui

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.compose.composable

object C6_2 {
    @JvmStatic
    fun a(
        builder: V3.C_2,
        route: String,
        arguments: List<NamedNavArgument>?,
        content: @Composable (Any?, Any?) -> Unit,
        default: Int,
    ) {
        val args = if (default and 2 != 0) emptyList() else arguments!!
        builder.builder.composable(route, args) { entry -> content(this, V3.k_2(entry)) }
    }

    @JvmStatic
    fun b(composer: y0.m_2): TextFieldColors = widgets.TextFieldStyles.colors(composer)
}
