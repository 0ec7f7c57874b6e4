package app.result

/** What a platform credential request gives back. */
sealed class ApiResult

/** The request gave [value] (the signed assertion). */
data class ApiSuccess(val value: String) : ApiResult()

/** The user dismissed the request. */
data object ApiEmpty : ApiResult()

/** The request failed; [message] says why. */
data class ApiError(val message: String) : ApiResult()
