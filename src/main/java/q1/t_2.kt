package q1

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role

// Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt in compiled form: d(receiver) is
// heading(), e(receiver, text) sets contentDescription, f(receiver, role) sets role (as its Int).
object t_2 {
    @JvmStatic
    fun d(receiver: SemanticsPropertyReceiver) = receiver.heading()

    @JvmStatic
    fun e(receiver: SemanticsPropertyReceiver, text: String) {
        receiver.contentDescription = text
    }

    @JvmStatic
    fun f(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = g_2(role)
    }
}
