package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/**
 * What waits for the parent beside the pending requests: SummaryLoad adds the buckets' sizes to
 * the pending count and, with no pending request, takes the first item of the first non-empty
 * bucket, so a bucket holds queue items other than the pending requests (not those regrouped, as
 * RequestGroups does). The first bucket holds the tasks awaiting approval, the one load the
 * requests store (EventChannel) is known to run; no file tells what buckets two to four hold, so
 * they stay null, which SummaryLoad skips as it does an empty bucket.
 */
data class RequestBuckets(
    val firstBucket: List<PendingTask>?,
    val secondBucket: List<Any>?,
    val thirdBucket: List<Any>?,
    val fourthBucket: List<Any>?,
) {
    /** The items of all buckets; a null bucket counts 0. */
    fun count(): Int = listOf(firstBucket, secondBucket, thirdBucket, fourthBucket).sumOf { it?.size ?: 0 }
}

/** A task awaiting approval as the queue's first item. */
typealias FirstBucketItem = Task

/** An item of the second bucket as the queue's first item. */
data class SecondBucketItem(val item: Any) : TaskState

/** An item of the third bucket as the queue's first item. */
data class ThirdBucketItem(val item: Any) : TaskState

/** An item of the fourth bucket as the queue's first item. */
data class FourthBucketItem(val item: Any) : TaskState

/**
 * Loads the buckets through the requests store; [key] goes where the tasks API takes its
 * Authorization value, as AwaitingTasksCoroutine passes its id. Without a store the first bucket
 * stays null.
 */
class RequestBucketsLoad(
    private val store: EventChannel?,
    private val key: String,
) : suspend (CoroutineScope) -> RequestBuckets {
    override suspend fun invoke(scope: CoroutineScope): RequestBuckets {
        val awaiting = store?.tasksApi?.listOrgTasks(key, mapOf("status" to "awaiting_approval"))?.mapNotNull { row ->
            val task = TaskMapper.fromMap(row) ?: return@mapNotNull null
            PendingTask(task.id, task.title, task.coins, task.assigneeName.orEmpty(), row["completed_at"] as? String ?: "")
        }
        return RequestBuckets(awaiting, null, null, null)
    }
}
