/*
 * Turns one untyped input callback into a pending settings change on the calendar view model. The
 * variant fixed at construction decides which action type the value is cast into and which number
 * goes with it.
 */
package app.dashboard2

import app.childhome.StringSettingAction
import java.time.LocalDate
import java.time.LocalTime

internal class SettingsInputHandler(
    private val model: CalendarViewModel,
    private val variant: Int,
) : (Any?) -> Unit {
    /**
     * Each value is cast to the type its variant expects, so a null value or a value of another
     * type makes the cast throw.
     */
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> model.updatePending(StringSettingAction(value as String, 23))
            1 -> model.updatePending(BooleanSettingAction(0, value as Boolean))
            2 -> model.updatePending(FrequencySettingAction(value as Frequency))
            3 -> model.updatePending(IntSettingAction(value as Int, 1))
            4 -> model.updatePending(TimeSettingAction(value as LocalTime, 0))
            5 -> model.updatePending(TimeSettingAction(value as LocalTime, 2))
            6 -> {
                // Only the digits of the input are parsed.
                val digits = StringBuilder()
                for (ch in value as String) {
                    if (ch.isDigit()) {
                        digits.append(ch)
                    }
                }
                // Digits are kept in order and cut to two, so "1h 30m" gives "130", then 13. Input
                // with no digits gives null, and no update is sent.
                val number = digits.toString().take(2).toIntOrNull()
                if (number != null) {
                    model.updatePending(IntSettingAction(number.toInt(), 2))
                }
            }
            7 -> {
                // Only the digits of the input are parsed.
                val digits = StringBuilder()
                for (ch in value as String) {
                    if (ch.isDigit()) {
                        digits.append(ch)
                    }
                }
                // Parsing matches variant 6; only the number passed to the action differs.
                val number = digits.toString().take(2).toIntOrNull()
                if (number != null) {
                    model.updatePending(IntSettingAction(number.toInt(), 3))
                }
            }
            8 -> model.updatePending(StateUpdater(1, value as LocalDate))
            9 -> model.updatePending(TimeSettingAction(value as LocalTime, 1))
            10 -> model.updatePending(StateUpdater(0, value as LocalDate))
            11 -> model.updatePending(StringSettingAction(value as String, 22))
            // Variants outside 0 to 12 land in the final branch.
            12 -> model.updatePending(IntSettingAction(value as Int, 0))
            else -> model.updatePending(IntSettingAction(value as Int, 4))
        }
    }
}
