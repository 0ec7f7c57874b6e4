package snapshots

/** Items waiting to be handled. */
class PendingQueue {
    @JvmField
    val items: MutableList<Any?> = ArrayList()
}
