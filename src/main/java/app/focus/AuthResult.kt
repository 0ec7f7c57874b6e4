package app.focus

/** What a step-up check gives back: a [Token], [Cancelled], or a [RefusedReason] to show. */
sealed interface AuthResult {

    /** The check passed; [token] is the server's assertion for the claim. */
    data class Token(val token: String) : AuthResult

    /** The user dismissed the request; nothing is unlocked. */
    data object Cancelled : AuthResult
}
