package app.ralrelia

import com.welleren.data.model.CancelChallenge

/**
 * Sealed, so a when over the outcomes is exhaustive without an else branch.
 */
sealed class CancelOutcome {
    /** HTTP 200 — cancel accepted. */
    data object Success : CancelOutcome()

    /**
     * HTTP 202 — the response body carried a [CancelChallenge], held in
     * [challenge].
     */
    data class Challenge(val challenge: CancelChallenge) : CancelOutcome()
}
