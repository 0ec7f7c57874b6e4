/*
 * Loads one user's request buckets by running RequestBucketsLoad on the repository's store inside
 * a fresh coroutine scope.
 */
package app.family

import app.dashboard2.RequestBuckets
import app.dashboard2.RequestBucketsLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Loads the user's request buckets from the repository's store. */
internal class DeviceLoad(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend (CoroutineScope) -> RequestBuckets {
    /**
     * coroutineScope returns only once all its child coroutines finish, rethrowing any failure.
     */
    override suspend fun invoke(scope: CoroutineScope): RequestBuckets {
        val store = repository.store
        val uid = userId
        return coroutineScope(RequestBucketsLoad(store, uid))
    }
}
