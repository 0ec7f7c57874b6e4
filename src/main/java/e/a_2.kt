// Stands for androidx.activity.compose.ActivityResultLauncherHolder in compiled form: a = the held
// ActivityResultLauncher (null until set), whose b() is unregister().
package e

import androidx.activity.result.ActivityResultLauncher

class a_2(launcher: ActivityResultLauncher<*>?) {
    @JvmField
    val a: Launcher? = launcher?.let { Launcher(it) }

    class Launcher(val launcher: ActivityResultLauncher<*>) {
        fun b() = launcher.unregister()
    }
}
