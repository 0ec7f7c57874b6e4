package d1

import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp

// Stands for androidx.compose.ui.input.pointer.PointerEventKt in compiled form: a is
// changedToDown, c changedToUp.
object o_2 {
    @JvmStatic fun a(change: q_2): Boolean = change.real.changedToDown()
    @JvmStatic fun c(change: q_2): Boolean = change.real.changedToUp()
}
