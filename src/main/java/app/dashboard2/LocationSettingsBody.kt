package app.dashboard2

/** Request body of a location-settings change: the mode and, when given, its value. */
internal fun locationSettingsBody(mode: String, modeValue: Int?): Map<String, Any?> =
    if (modeValue != null) mapOf("mode" to mode, "value" to modeValue) else mapOf("mode" to mode)
