// Stands for androidx.datastore.core.Final (internal there): the cache state of a store that was
// closed, with the exception that closed it.
package n2

class Z_2(val finalException: Throwable)
