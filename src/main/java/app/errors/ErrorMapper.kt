package app.errors

import android.content.Context
import app.network.ApiException
import app.ralrelia.MissingTokenException
import app.ralrelia.RepoException
import com.welleren.R
import retrofit2.HttpException

/** Turns a failure into the text a screen shows. */
object ErrorMapper {

    /** [overrides] maps an HTTP status to the string a caller shows for it instead. */
    fun message(context: Context, e: Throwable, overrides: Map<Int, Int> = emptyMap()): String {
        val code = when (e) {
            is HttpException -> e.code()
            is ApiException -> e.code
            is RepoException -> e.code
            else -> 0
        }
        overrides[code]?.let { return context.getString(it) }
        return if (code == 401 || e is MissingTokenException) {
            context.getString(R.string.error_unauthorized)
        } else {
            context.getString(R.string.error_generic)
        }
    }

    fun messageFor(context: Context, e: Throwable): String = message(context, e)
    fun userMessage(context: Context, e: Throwable, overrides: Map<Int, Int> = emptyMap()): String =
        message(context, e, overrides)
    fun toMessage(context: Context, e: Throwable): String = message(context, e)
    fun map(context: Context, e: Throwable): String = message(context, e)
    fun describe(context: Context, e: Throwable, overrides: Map<Int, Int> = emptyMap()): String =
        message(context, e, overrides)
}
