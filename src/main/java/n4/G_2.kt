// Stands for androidx.work.impl.WorkerWrapper in compiled form: a = its workSpec.
package n4

import androidx.work.impl.WorkerWrapper
import t4.WorkSpecRef

class G_2(val wrapper: WorkerWrapper) {
    val a: WorkSpecRef get() = WorkSpecRef(wrapper.workSpec)
}
