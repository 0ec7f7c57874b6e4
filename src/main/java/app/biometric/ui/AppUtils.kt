/*
 * Builds a multipart form-data part whose only header is a Content-Disposition, and turns
 * BiometricPrompt error codes into localized messages.
 */
package app.biometric.ui

import com.welleren.R
import android.content.Context
import android.util.Log
import androidx.biometric.BiometricPrompt
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody

const val FLAGS_NONE = 0

/**
 * The disposition reads form-data; name= followed by the quoted name, and gains ; filename= with
 * the quoted filename only when filename is not null; appendQuotedString writes into the same
 * builder.
 */
fun createFormDataPart(name: String, filename: String?, body: RequestBody): MultipartBody.Part {
    val disposition = buildString {
        append("form-data; name=")
        appendQuotedString(name, this)

        if (filename != null) {
            append("; filename=")
            appendQuotedString(filename, this)
        }
    }

    // addUnsafeNonAscii lets the header value keep non-ASCII characters from the name or filename,
    // which OkHttp's plain add would reject.
    val headers = Headers.Builder()
        .addUnsafeNonAscii("Content-Disposition", disposition)
        .build()
    require(headers["Content-Type"] == null) { "Unexpected header: Content-Type" }
    require(headers["Content-Length"] == null) { "Unexpected header: Content-Length" }

    return MultipartBody.Part.create(
        headers,
        body
    )
}
fun getBiometricErrorString(context: Context?, errorCode: Int): String {
    if (context == null) return ""
    return when (errorCode) {
        BiometricPrompt.ERROR_NO_BIOMETRICS -> context.getString(R.string.biometric_error_fingerprint_not_recognized)
        BiometricPrompt.ERROR_HW_UNAVAILABLE -> context.getString(R.string.biometric_error_hardware_unavailable)
        BiometricPrompt.ERROR_HW_NOT_PRESENT -> context.getString(R.string.biometric_error_hardware_not_present)
        BiometricPrompt.ERROR_USER_CANCELED -> context.getString(R.string.biometric_error_user_canceled)
        BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT ->
            context.getString(R.string.biometric_error_lockout)
        else -> {
            // Unrecognized codes are logged and fall back to the app name string.
            Log.e("BiometricUtils", "Unknown error code: $errorCode")
            context.getString(R.string.app_name)
        }
    }
}
