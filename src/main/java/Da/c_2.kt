// Stands for kotlinx.coroutines.sync.MutexImpl's continuation with an owner in compiled form:
// n = the owner the lock was taken for.
package Da

class c_2(val n: Any?)
