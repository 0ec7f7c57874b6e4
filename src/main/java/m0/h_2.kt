// Stands for androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting in compiled
// form: a is its instance and a(imm, view) its startStylusHandwriting, which asks the input method
// to start stylus handwriting on the view.
package m0

import android.view.View
import android.view.inputmethod.InputMethodManager

class h_2 private constructor() {
    fun a(imm: InputMethodManager, view: View) {
        imm.startStylusHandwriting(view)
    }

    companion object {
        @JvmField val a = h_2()
    }
}
