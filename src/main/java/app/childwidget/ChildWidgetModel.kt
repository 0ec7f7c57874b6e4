package app.childwidget

/** Rendered child widget content. */
data class ChildWidgetModel(
    val headline: Headline,
    val schedule: ScheduleSummary?,
    val limits: List<ItemProps>,
    val openTasks: Int?,
    val coins: Int?,
    val state: ChildWidgetState?,
)
