/*
 * Turns a two-argument call into one of six actions, chosen by the integer variant given at
 * construction. Each branch casts both call arguments, plus the captured target and argument, to
 * the types it expects, so a wrong type throws ClassCastException. Variants 0 and 3 start work in
 * a view model's coroutine scope and variants 1, 2 and 4 call straight into the target. Every
 * other variant builds and returns a new DayRecord, and variants 0 to 4 return Unit.
 */
package app.childhome

import androidx.lifecycle.viewModelScope
import app.dashboard2.GeofenceInput
import app.dashboard2.GeofenceViewModel
import app.dashboard2.ScheduleTask
import app.dashboard2.ScheduleUpdateTask
import app.dashboard2.ScheduleViewModel
import com.welleren.data.model.Rule
import com.welleren.service.DayRecord
import com.welleren.service.DeviceCommand
import com.welleren.service.TamperGate
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDate

/**
 * What target and argument hold depends on variant: a controller or view model, a callback, a
 * Rule, a ScheduleTask, a LocalDate or a package name.
 */
class ActionDispatchLambda(private val target: Any?, private val variant: Int, private val argument: Any?) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The variant selects which captured callback handles the two arguments
        when (variant) {
            0 -> {
                val file = p1 as File
                val size = p2 as Long
                val vm = target as MessagesController
                // launch returns at once, so the argument callback below runs before StoreFileTask
                // has finished.
                vm.viewModelScope.launch(block = StoreFileTask(vm, file, size, null))
                (argument as () -> Any?).invoke()
                return kotlin.Unit
            }
            1 -> {
                val lat = p1 as Double
                val lng = p2 as Double
                val input = argument as GeofenceInput
                // copy keeps every other field of the captured input and replaces only the
                // coordinates.
                val updated = input.copy(latitude = lat, longitude = lng)
                (target as GeofenceViewModel).update(updated)
                return kotlin.Unit
            }
            2 -> {
                // The target callback gets the rule id first, then these two values.
                val startMinutes = p1 as Int
                val label = p2 as String?
                val ruleId = (argument as Rule).id
                (target as (Any?, Any?, Any?) -> Any?)(ruleId, startMinutes, label)
                return kotlin.Unit
            }
            3 -> {
                val to = p1 as String
                val endTime = p2 as String?
                val task = argument as ScheduleTask
                val viewModel = target as ScheduleViewModel
                // Only the task's id goes to ScheduleUpdateTask, with the new value and the
                // optional end time.
                viewModel.viewModelScope.launch(block = ScheduleUpdateTask(viewModel, task.taskId, to, endTime, null))
                return kotlin.Unit
            }
            4 -> {
                (target as TamperGate).handle(p1 as DeviceCommand, p2 as String?, false)
                return kotlin.Unit
            }
            else -> {
                // Any variant above 4 lands here, and p1 is ignored.
                val existing = p2 as DayRecord?
                val targetDate = target as LocalDate
                val packageName = argument as String
                // Moves the package to the end of the day's list, starting a new list for another day
                return if (existing != null && existing.date == targetDate) {
                    // Example: items [a, b, c] with package b gives [a, c, b], because minus drops
                    // only the first match before the package is appended.
                    DayRecord(targetDate, (existing.items - packageName) + packageName)
                } else {
                    // A null record, or a record for a different date, is replaced by a list
                    // holding only this package.
                    DayRecord(targetDate, kotlin.collections.emptyList<String>() + packageName)
                }
            }
        }
    }
}
