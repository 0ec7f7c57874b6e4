// Stands for androidx.work.impl.WorkDatabasePathHelperKt's fields in compiled form: a = its TAG,
// b = DATABASE_EXTRA_FILES (the database's companion file suffixes), as the library sets them.
package n4

import androidx.work.Logger

object o_2 {
    @JvmField
    val a: String = Logger.tagWithPrefix("WrkDbPathHelper")

    @JvmField
    val b: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
