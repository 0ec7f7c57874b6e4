package app.family

// Known only from PendingActionRunner: the owner holding the action to run once it may run.
class Osa(var pendingAction: Any? = null)
