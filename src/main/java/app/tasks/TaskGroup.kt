package app.tasks

import app.childhome.ChoreTaskItem

/** Tasks drawn together, one row each in list order. */
data class TaskGroup(val tasks: List<ChoreTaskItem>)
