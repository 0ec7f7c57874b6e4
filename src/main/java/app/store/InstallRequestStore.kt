package app.store

import android.content.Context

/** The install requests the parent's requests screen keeps, handed to it by the switching provider's module. */
class InstallRequestStore(val context: Context)
