// Stands for androidx.work.Logger in compiled form: d() = Logger.get(), and on the logger
// a(tag, message) = debug, e(tag, message) = info, g(tag, message) = warning.
package m4

import androidx.work.Logger

class v_2(val logger: Logger) {
    fun a(tag: String, message: String) = logger.debug(tag, message)

    fun e(tag: String, message: String) = logger.info(tag, message)

    fun g(tag: String, message: String) = logger.warning(tag, message)

    companion object {
        @JvmStatic
        fun d(): v_2 = v_2(Logger.get())
    }
}
