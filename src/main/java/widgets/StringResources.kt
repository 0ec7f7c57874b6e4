package widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

// Stands for androidx.compose.ui.res.StringResources_androidKt in compiled form under a readable
// name: stringResource(id[, formatArgs], composer) and pluralStringResource(id, count, formatArgs,
// composer), read through the real composer the adapter wraps.
object StringResources {
    private fun read(composer: y0.m_2, value: @Composable () -> String): String {
        var result = ""
        val body: @Composable () -> Unit = { result = value() }
        y0.m_2.compose(composer, body)
        return result
    }

    @JvmStatic
    fun stringResource(id: Int, composer: y0.m_2): String = h7.c5_2.i(id, composer)

    @JvmStatic
    fun stringResource(id: Int, formatArgs: Array<Any?>, composer: y0.m_2): String = h7.c5_2.j(id, formatArgs, composer)

    @JvmStatic
    fun pluralStringResource(id: Int, count: Int, formatArgs: Array<Any?>, composer: y0.m_2): String =
        read(composer) { pluralStringResource(id, count, *formatArgs.map { it ?: "null" }.toTypedArray()) }
}
