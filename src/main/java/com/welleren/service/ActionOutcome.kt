package com.welleren.service

/** How a decision the user took ended: with a [ActionSucceeded.value], cancelled, or with an error. */
sealed interface ActionOutcome

data class ActionSucceeded(val value: Any?) : ActionOutcome

data object ActionCancelled : ActionOutcome

data class ActionFailed(val error: Throwable) : ActionOutcome

/** A panel showing a pending decision: its flags and result, drawn again by [render]. */
class DecisionPanel(private val onRender: (DecisionPanel) -> Unit = {}) {
    var deciding = false
    var loading = false
    var result: Any? = null
    var error: Throwable? = null

    fun render() = onRender(this)
}
