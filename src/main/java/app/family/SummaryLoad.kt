package app.family

import app.dashboard2.FirstBucketItem
import app.dashboard2.FourthBucketItem
import app.dashboard2.PendingItem
import app.dashboard2.SecondBucketItem
import app.dashboard2.ThirdBucketItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads pending requests and request buckets in parallel and returns the total count together
 * with the first item found: pending first, then each bucket in turn (null if all are empty).
 */
internal class SummaryLoad(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend (CoroutineScope) -> Pair<Int, Any?> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Int, Any?> {
        val uid = userId
        val o2 = repository
        // Both loads start before either is awaited, so the two requests run concurrently.
        val dProfile = scope.async(block = PendingLoad(o2, uid))
        val dDevice = scope.async(block = DeviceLoad(o2, uid))
        val listP = dProfile.await()
        val sum = dDevice.await()
        val total = listP.size + sum.count()
        // A null bucket is skipped just like an empty one; e.g. no pending and an empty first
        // bucket yield the second bucket's first item.
        val smsS = listP.firstOrNull()?.let(::PendingItem)
            ?: sum.firstBucket?.firstOrNull()?.let(::FirstBucketItem)
            ?: sum.secondBucket?.firstOrNull()?.let(::SecondBucketItem)
            ?: sum.thirdBucket?.firstOrNull()?.let(::ThirdBucketItem)
            ?: sum.fourthBucket?.firstOrNull()?.let(::FourthBucketItem)
        return total to smsS
    }
}
