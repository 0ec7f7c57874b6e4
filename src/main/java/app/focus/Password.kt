package app.focus

/** Credential made of a password. */
internal data class Password(val password: String) : Credential
