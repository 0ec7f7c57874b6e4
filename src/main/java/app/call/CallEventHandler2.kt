package app.call

// Two-argument callback: mode 0 logs a main-thread stall, any other mode forwards a stage/detail event.
class CallEventHandler2(val manager: CallManager, val mode: Int) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // Casts throw ClassCastException when the arguments don't match the mode: Long
                // then String here.
                val stallMs = p1 as Long;
                val stack = p2 as String;
                manager.logCallEvent("main_thread_stall", "ms=$stallMs stack=$stack")
                return Unit
            }
            else -> {
                // Other modes expect two Strings.
                val event = p1 as String;
                val detail = p2 as String;
                manager.logCallEvent(event, detail)
                return Unit
            }
        }
    }
}
