package app.dashboard2

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.signInParent
import testing.withBackend

/** Route reports: choosing a period loads its summary and one row a day, and the loading mark clears. */
@RunWith(RobolectricTestRunner::class)
class ReportsBackendTest {

    @Test
    fun selectPeriodLoadsTheWeek() {
        withBackend { server ->
            val seeded = server.seed()
            signInParent(seeded, "child_id" to seeded.childId)
            val vm = ViewModelFactory.create(ActivityHistoryViewModel::class, CreationExtras.Empty)

            vm.selectPeriod(0, null, 7)
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.state.value.isLoading && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            val s = vm.state.value
            assertFalse(s.isLoading)
            assertFalse(s.loadFailed)
            assertEquals(7, s.period)
            assertEquals(7, s.daily.size)
        }
    }
}
