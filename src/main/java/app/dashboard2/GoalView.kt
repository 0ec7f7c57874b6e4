package app.dashboard2

/** A goal as shown: its title, progress and target. No line tells its fields: written plainly. */
data class GoalView(val title: String, val progress: Int, val target: Int)
