/*
 * Reads uri at index through the repository's reader and returns its result unchanged.
 */
package app.dashboard2

import android.net.Uri

class ReadUriBytes(
    private val repository: MembersRepository,
    private val index: Int,
    private val uri: Uri,
) {
    suspend operator fun invoke(): Any? = repository.reader.read(index, uri)
}
