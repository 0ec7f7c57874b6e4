// Stands for androidx.work.impl.model.WorkSpecKt in compiled form: g(spec) = generationalId(spec).
package app.calllog

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId
import t4.WorkSpecRef

object R3_2 {
    @JvmStatic
    fun g(spec: WorkSpecRef): GenerationalIdRef = GenerationalIdRef(spec.spec.generationalId())
}

/** androidx.work.impl.model.WorkGenerationalId in compiled form: a = workSpecId, b = generation. */
class GenerationalIdRef(val id: WorkGenerationalId) {
    val a: String get() = id.workSpecId

    val b: Int get() = id.generation
}
