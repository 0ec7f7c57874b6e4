// Stands for the OnBackPressedCallback that androidx.activity.compose's BackHandler registers, in
// compiled form: e() = remove().
package e

import androidx.activity.OnBackPressedCallback

class d_2(val callback: OnBackPressedCallback) {
    fun e() = callback.remove()
}
