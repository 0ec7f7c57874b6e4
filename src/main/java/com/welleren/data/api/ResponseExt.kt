package com.welleren.data.api

import retrofit2.HttpException
import retrofit2.Response

/** The body of a 2xx response (null when empty); any other status throws [HttpException]. */
fun <T> Response<T>.orThrow(): T? {
    if (!isSuccessful) throw HttpException(this)
    return body()
}
