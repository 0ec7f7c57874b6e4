package device

import android.content.Context
import state.ConnectivityLockPrefs

/** The connectivity lock this device holds: (mobile data locked, airplane mode locked). */
object ConnectivityProbe {
    fun read(context: Context): Pair<Boolean, Boolean> = ConnectivityLockPrefs.read(context)
}
