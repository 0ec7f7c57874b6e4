package app.dashboard2

import java.time.DayOfWeek

/** Helpers of the rule editor's form ([AppListState]). */
object RuleForms {
    /** Every day of the week, Monday first. */
    val everyDay: List<DayOfWeek> = DayOfWeek.entries

    /** Monday to Friday. */
    val weekdays: Set<DayOfWeek> = DayOfWeek.entries.take(5).toCollection(LinkedHashSet())

    /** The apps the form targets: its package list, else its single target when one is named. */
    fun targetPackages(form: AppListState): List<PackageEntry> =
        form.multiPackages.ifEmpty {
            listOfNotNull(PackageEntry(form.targetPackageName, form.targetAppName).takeIf { it.packageName.isNotEmpty() })
        }

    /** The form as a schedule rule from [start] to [end] ("HH:mm") on [days]. */
    fun withTimeWindow(form: AppListState, start: String, end: String, days: Set<DayOfWeek>): AppListState =
        form.copy(selectedTab = "schedule", startTime = start, endTime = end, days = days)

    // What a refresh derives is told by no line: the plain reading, the single target follows the selected app.
    fun refresh(form: AppListState): AppListState {
        val app = form.selectedInstalledApp ?: return form
        return form.copy(targetPackageName = app.packageName, targetAppName = app.appName)
    }
}
