package accident

import kotlinx.coroutines.flow.MutableSharedFlow

/** The answer given to an accident alert. */
enum class AnswerStatus { OK, HELP }

/** Answers to the accident alert (the alert screen's buttons or the notification's). */
object AccidentAnswerBus {
    val answers = MutableSharedFlow<AnswerStatus>(extraBufferCapacity = 8)
}

/** Emits once the location can be sent after a HELP answer or the countdown running out (permission held, location on). */
object LocationReadyBus {
    val ready = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
}
