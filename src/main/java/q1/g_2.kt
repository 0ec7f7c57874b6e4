package q1

import androidx.compose.ui.semantics.Role

// Stands for androidx.compose.ui.semantics.Role's compiled constructor: g_2(value) is the Role of
// that value (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image, 6 DropdownList).
object g_2 {
    @JvmStatic
    operator fun invoke(value: Int): Role = when (value) {
        0 -> Role.Button
        1 -> Role.Checkbox
        2 -> Role.Switch
        3 -> Role.RadioButton
        4 -> Role.Tab
        5 -> Role.Image
        else -> Role.DropdownList
    }
}
