package com.welleren.ui.accident

import accident.AccidentAnswerBus
import accident.AnswerStatus

/** Where the location steps after a HELP answer stand (AlertUtils.accidentStep picks its text by position). */
enum class LocationStep { IDLE, ASKING_PERMISSION, ASKING_LOCATION, PERMISSION_DENIED, LOCATION_OFF, SENT }

/** The location steps: permission first, then the system location setting, then done. */
internal class LocationFlow(
    val hasPermission: () -> Boolean,
    val locationOn: () -> Boolean,
    private val askForPermission: () -> Unit,
    private val askToTurnOn: () -> Unit,
    val onDone: () -> Unit,
) {
    var stepState = LocationStep.IDLE

    /** Takes the next missing step, or finishes when nothing is missing. */
    fun advance() {
        when {
            !hasPermission() -> { stepState = LocationStep.ASKING_PERMISSION; askForPermission() }
            !locationOn() -> { stepState = LocationStep.ASKING_LOCATION; askToTurnOn() }
            else -> { stepState = LocationStep.SENT; onDone() }
        }
    }
}

/** Calls [onAnswer] for each HELP answer given elsewhere (e.g. the alert's notification) while it runs. */
internal suspend fun observeAccidentState(onAnswer: () -> Unit) {
    AccidentAnswerBus.answers.collect { if (it == AnswerStatus.HELP) onAnswer() }
}
