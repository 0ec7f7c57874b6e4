// Stands for kotlinx.coroutines.sync.MutexImpl in compiled form: f(owner) = unlock(owner).
package Da

import kotlinx.coroutines.sync.Mutex

class d_2(val mutex: Mutex) {
    fun f(owner: Any?) = mutex.unlock(owner)
}
