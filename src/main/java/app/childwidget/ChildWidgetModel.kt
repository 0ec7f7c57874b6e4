package app.childwidget

import widget.BlockedUntil
import widget.NoLimit
import widget.WidgetLimitState

/** Rendered child widget content; [block] and [limit] are what the one-limit layout shows. */
data class ChildWidgetModel(
    val headline: Headline,
    val schedule: ScheduleSummary?,
    val limits: List<ItemProps>,
    val openTasks: Int?,
    val coins: Int?,
    val state: ChildWidgetState?,
    val block: BlockedUntil? = null,
    val limit: WidgetLimitState = NoLimit,
)
