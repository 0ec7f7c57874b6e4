// Stands for androidx.datastore.core.DataStoreImpl (internal there) in compiled form, as its update
// collector reaches it (EventHandler kind 22): g is its in-memory cache, g.q() the cache's current
// state, and the static d(store, requireLock) is readDataAndUpdateCache. The real one keeps these
// private, so this one holds a real DataStore and reads it through its data flow.
package n2

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first

class O_2(val real: DataStore<*>) {
    val g = Cache()

    class Cache {
        @Volatile internal var state: Any? = null

        fun q(): Any? = state
    }

    companion object {
        @JvmStatic
        suspend fun d(store: O_2, requireLock: Boolean) {
            store.g.state = store.real.data.first()
        }
    }
}
