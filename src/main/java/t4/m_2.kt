// Stands for androidx.work.impl.utils.WorkForegroundUpdater in compiled form: b = its
// foreground processor (the Processor), c = its WorkSpecDao.
package t4

import androidx.work.WorkInfo
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao

class m_2(processor: Processor, dao: WorkSpecDao) {
    val b: n4.c_2 = n4.c_2(processor)

    val c: WorkSpecDaoRef = WorkSpecDaoRef(dao)
}

/** androidx.work.impl.model.WorkSpecDao in compiled form: j(id) = getWorkSpec(id). */
class WorkSpecDaoRef(val dao: WorkSpecDao) {
    fun j(id: String): WorkSpecRef? = dao.getWorkSpec(id)?.let(::WorkSpecRef)
}

/** androidx.work.impl.model.WorkSpec in compiled form: b = its state. */
class WorkSpecRef(val spec: WorkSpec) {
    val b: WorkStateRef get() = WorkStateRef(spec.state)
}

/** WorkInfo.State in compiled form: a() = isFinished(). */
class WorkStateRef(val state: WorkInfo.State) {
    fun a(): Boolean = state.isFinished
}
