package app.errors

import android.content.Context

/** The user-facing message for [error], as ErrorMapper gives it. */
fun describeError(context: Context, error: Throwable): String = ErrorMapper.message(context, error)
