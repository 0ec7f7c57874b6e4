package app.dashboard2

/** A calendar's two callbacks: a day picked by its id, and a date picked. */
class CalendarCallbacks(val onSelect: Function<Unit>, val onDateSelected: Function<Unit>)

/** A day on the calendar. */
data class CalendarDay(val id: Int)

/** A rule in a list, opened by its id. */
data class RuleEntry(val id: Int?)

/** A usage row; [ruleId] gives the rule behind it, if any. */
data class UsageEntry(private val rule: Int?) {
    fun ruleId(): Int? = rule
}

/** A note kept as a draft. */
data class DraftNote(val text: String)

/** Anything picked by its id. */
data class IdHolder(val id: Int?)
