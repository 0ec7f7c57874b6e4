package app.devicelock

import android.content.Context

/** The device lock's log of what enforcement did, handed to the enforcer with its context. */
class ActionLogger(val context: Context)
