package app.network

import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * A request the server answered with a non-success HTTP status [code]. It is an [HttpException],
 * so callers catching either type see it; the data layer (ApiClient) throws it for every call
 * whose body the server refused.
 */
class ApiException(val code: Int, message: String? = null) :
    HttpException(Response.error<Any>(code, (message ?: "").toResponseBody())) {
    /** The same status under the name some callers read. */
    val status: Int get() = code

    override val message: String = message ?: "HTTP $code"
}
