package app.errors

import android.content.Context
import app.network.ApiException
import app.ralrelia.MissingTokenException
import app.ralrelia.RepoException
import com.welleren.R
import retrofit2.HttpException

/** Turns a failure into the text a screen shows. */
object ErrorMapper {

    fun message(context: Context, e: Throwable): String {
        val code = when (e) {
            is HttpException -> e.code()
            is ApiException -> e.code
            is RepoException -> e.code
            else -> 0
        }
        return if (code == 401 || e is MissingTokenException) {
            context.getString(R.string.error_unauthorized)
        } else {
            context.getString(R.string.error_generic)
        }
    }

    fun messageFor(context: Context, e: Throwable): String = message(context, e)
    fun userMessage(context: Context, e: Throwable): String = message(context, e)
    fun toMessage(context: Context, e: Throwable): String = message(context, e)
    fun map(context: Context, e: Throwable): String = message(context, e)
    fun describe(context: Context, e: Throwable): String = message(context, e)
}
