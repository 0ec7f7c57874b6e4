package update

import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's self-update service (MainActivity's updateService): downloads a published APK, checks
 * it against the size and SHA-256 the update names, and hands it to the package installer, which
 * installs silently when the app is device owner and asks the user otherwise.
 */
class ScreenTimeRepository(private val context: Context) {

    fun isDeviceOwner(): Boolean =
        context.getSystemService(DevicePolicyManager::class.java)?.isDeviceOwnerApp(context.packageName) == true

    /** The version code of the installed app. */
    fun installedVersionCode(): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    /** Downloads the update's APK into the cache; IOException when it can't be had or doesn't match. */
    suspend fun download(request: UpdateRequest): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        val apk = File(dir, "update-${request.versionCode}.apk")
        val connection = URL(request.downloadUrl).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) throw IOException("download failed: HTTP ${connection.responseCode}")
            val digest = MessageDigest.getInstance("SHA-256")
            connection.inputStream.use { input ->
                apk.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        digest.update(buffer, 0, n)
                        output.write(buffer, 0, n)
                    }
                }
            }
            val size = request.sizeBytes
            if (size != null && apk.length() != size) throw IOException("size mismatch: ${apk.length()} != $size")
            val sha = digest.digest().joinToString("") { "%02x".format(it) }
            val expected = request.sha256Checksum
            if (expected != null && !expected.equals(sha, ignoreCase = true)) throw IOException("checksum mismatch")
            apk
        } catch (e: IOException) {
            apk.delete()
            throw e
        } finally {
            connection.disconnect()
        }
    }

    /** Hands the APK to the package installer; the outcome is broadcast as ACTION_INSTALL_RESULT. */
    suspend fun install(apk: File) = withContext(Dispatchers.IO) {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            try {
                session.openWrite("update.apk", 0, apk.length()).use { out ->
                    apk.inputStream().use { it.copyTo(out) }
                    session.fsync(out)
                }
            } catch (e: Exception) {
                session.abandon()
                throw e
            }
            val result = PendingIntent.getBroadcast(
                context, sessionId,
                Intent(ACTION_INSTALL_RESULT).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            session.commit(result.intentSender)
        }
    }

    companion object {
        const val ACTION_INSTALL_RESULT = "com.welleren.action.UPDATE_INSTALL_RESULT"
    }
}
