package com.welleren.widget

// What the child and device widgets' status texts read (app.family.ui.FamilyScreenContent kinds 26
// and 27), written from those reads.

/** A child's state over its time: paused, or overridden until a time. */
sealed interface ChildState {
    object Paused : ChildState
    data class Override(val untilMillis: Long) : ChildState
}

/** A budget's minutes left today. */
data class BudgetUsage(val minutesLeft: Int)

/** A child's time left: not known yet, counted in seconds, or a budget's minutes. */
sealed interface RemainingTime {
    object Loading : RemainingTime
    data class Seconds(val seconds: Long) : RemainingTime
    data class Budget(val usage: BudgetUsage) : RemainingTime
}

/** The child widget's text state: the child's state, when one applies, and the time left. */
data class ChildWidgetState(val state: ChildState?, val remaining: RemainingTime)

/**
 * The device widget's text state: online, an active override's end (epoch ms), the budgets in
 * order and the schedule running now, by name.
 */
data class DeviceWidgetState(
    val online: Boolean,
    val activeOverride: Long?,
    val budgets: List<BudgetUsage>,
    val schedule: String?,
)
