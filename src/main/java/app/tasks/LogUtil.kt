package app.tasks

/** String building for the data classes' toString: appends a value and a closing text. */
object LogUtil {
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, close: String): String = builder.append(value).append(close).toString()

    /** The two texts with [separator] between them. */
    @JvmStatic
    fun join(first: String, separator: String, second: String): String = first + separator + second
}
