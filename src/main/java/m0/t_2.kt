// Stands for androidx.compose.foundation.text.input.internal.InputMethodManagerImpl (internal there)
// in compiled form: n is its view and z() its system InputMethodManager, as the text input
// session's stylus handwriting collector reaches them (EventHandler kind 20).
package m0

import android.view.View
import android.view.inputmethod.InputMethodManager

class t_2(val n: View) {
    fun z(): InputMethodManager = n.context.getSystemService(InputMethodManager::class.java)!!
}
