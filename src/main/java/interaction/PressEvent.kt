package interaction

/** A press that has started and not yet been released. */
class PressEvent

/** Ends the given press. */
class ReleaseEvent(@JvmField val press: PressEvent)

/** Receives press and release events. */
fun interface EventSink {
    fun send(event: Any)
}
