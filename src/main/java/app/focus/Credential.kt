package app.focus

/** What the user proves themselves with on a step-up check: a [Password] or a [HostCredential]. */
internal sealed interface Credential
