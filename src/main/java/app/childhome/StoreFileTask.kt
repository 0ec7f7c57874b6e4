package app.childhome

import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps a recorded message file ([size] bytes) in the app's files under "messages". No endpoint
 * takes a message file, so it is stored on the device only.
 */
class StoreFileTask(
    private val viewModel: MessagesController,
    private val file: File,
    private val size: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            if (!file.exists() || file.length() != size) return@withContext
            val dir = File(viewModel.context.filesDir, "messages").apply { mkdirs() }
            file.copyTo(File(dir, file.name), overwrite = true)
        }
    }
}
