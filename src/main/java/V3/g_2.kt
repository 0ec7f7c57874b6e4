// Stands for androidx.navigation.NavArgumentBuilder: a is its NavArgument.Builder, a.c its type.
package V3

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class g_2(val builder: NavArgumentBuilder) {

    val a: ArgumentBuilder get() = ArgumentBuilder()

    inner class ArgumentBuilder {
        var c: NavType<*>
            get() = builder.type
            set(value) {
                builder.type = value
            }
    }
}
