package app.calllog

/** Reads values out of a settings map as the server sends it. */
object SettingsValues {

    /** The number stored under [key]; 0 when it is missing or not a number. */
    fun readInt(key: String, settings: Map<String, *>): Int = (settings[key] as? Number)?.toInt() ?: 0
}
