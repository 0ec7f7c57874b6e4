// Stands for androidx.navigation.navArgument(name, builder) (NamedNavArgumentKt). The builder
// lambdas written against the real API (SemanticsBuilder) get the real NavArgumentBuilder;
// NavOptionsConfig, written against the obfuscated one, gets it as a V3.g_2.
// The class also holds the field merged into it: a = the cached Icons.Outlined.Security vector
// (material-icons' lazily built backing field), built and stored by its caller.
package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.dispatch2.NavOptionsConfig

object y3_2 {
    @JvmField
    var a: ImageVector? = null

    @JvmStatic
    fun a(name: String, builder: (Any?) -> Any?): NamedNavArgument =
        navArgument(name) { builder(if (builder is NavOptionsConfig) V3.g_2(this) else this) }
}
