package app.dashboard2

import android.os.Looper
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import testing.signInParent
import testing.withBackend

/** Day navigation stays within today and the 30 days before it, and loads the day it moves to. */
@RunWith(RobolectricTestRunner::class)
class DayNavigationViewModelBackendTest {

    @Test
    fun shiftDayKeepsToWindowAndLoadsTheDay() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = DayNavigationViewModel(
                RuntimeEnvironment.getApplication(), component.authRepository.get(), component.childDayApi.get()
            )
            vm.selectedChildId = seeded.childId
            val today = vm.dayState.value.date

            vm.shiftDay(1)
            vm.shiftDay(-31)
            assertEquals(today, vm.dayState.value.date)

            vm.shiftDay(-30)
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.dayState.value.day == null && vm.dayState.value.error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val state = vm.dayState.value
            assertNull(state.error)
            assertEquals(today.minusDays(30), state.date)
            assertEquals(today.minusDays(30).toString(), state.day?.date)
        }
    }
}
