package app.focus

import android.content.Context

/** Credential that authenticates through the given host [Context]. */
internal class HostCredential(val host: Context) : Credential
