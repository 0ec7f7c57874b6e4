// Stands for a second OnBackPressedCallback class of androidx.activity.compose (beside d_2), in
// compiled form: e() = remove().
package e

import androidx.activity.OnBackPressedCallback

class k_2(val callback: OnBackPressedCallback) {
    fun e() = callback.remove()
}
