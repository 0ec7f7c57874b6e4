package app.dashboard2

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads a picked file's bytes through the content resolver (MembersRepository.reader). */
class UriReader(private val context: Context) {
    /**
     * The bytes behind [uri] with the caller's [index] beside them, or null when the file can't be
     * opened.
     */
    suspend fun read(index: Int, uri: Uri): IndexedValue<ByteArray>? = withContext(Dispatchers.IO) {
        try {
            context.contentResolver.openInputStream(uri)?.use { IndexedValue(index, it.readBytes()) }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }
}
