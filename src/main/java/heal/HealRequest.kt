package heal

/** A request to turn a locked setting back; its [target] is a connectivity.HealTarget. */
class HealRequest(val target: Any)
