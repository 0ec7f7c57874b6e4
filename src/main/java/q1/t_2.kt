package q1

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role

// Stands for androidx.compose.ui.semantics.SemanticsPropertiesKt in compiled form: d(receiver) is
// heading(), e(receiver, text) sets contentDescription, f(receiver, role) sets role (as its Int);
// h(receiver, role) sets role by Role's own numbering (0 Button, 1 Checkbox, 2 Switch,
// 3 RadioButton, 4 Tab, 5 Image, 6 DropdownList).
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

    @JvmStatic
    fun h(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = when (role) {
            0 -> Role.Button
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            else -> Role.DropdownList
        }
    }
}
