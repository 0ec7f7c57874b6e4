package app.dashboard

/** The child's play state: the mode it derives from, the current aim (the active task) and the fitness baselines. */
data class PlayState(
    val modeType: String? = null,
    val taskId: Long? = null,
    val aim: String? = null,
    val fitnessBaselines: Map<String, Int> = emptyMap(),
)
