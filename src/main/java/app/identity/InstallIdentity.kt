package app.identity

import android.content.Context
import android.provider.Settings

/** This install's Android id, which pairing sends as the fallback device identity. */
class InstallIdentity(private val context: Context) {
    fun installId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
