package app.location

/** One position this device found: degrees, and its accuracy in metres when known. */
data class LocationFix(val latitude: Double, val longitude: Double, val accuracy: Float? = null, val timeMs: Long = 0L)
